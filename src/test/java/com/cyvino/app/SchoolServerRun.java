package com.cyvino.app;

import java.io.File;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the school server stand-in (stubs/server/SchoolServer.java) for a test run and stops it
 * afterwards; surefire hands it the run as a listener.
 */
public class SchoolServerRun extends RunListener {
	private Process server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/server/SchoolServer.java").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int wait = 0; wait < 600; wait++) {
			try (Socket https = new Socket("127.0.0.1", 443)) {
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("the school server stand-in did not start");
	}

	@Override
	public void testRunFinished(Result result) {
		server.destroy();
	}
}
