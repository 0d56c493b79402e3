package com.cyvino.app;

/**
 * The parents' notices tab: an activity group like ActGroup, starting on Notelist.
 */
public class ActGroup3 extends ActGroup {
	public static ActGroup3 group;

	@Override
	void register() {
		group = this;
	}

	@Override
	Class<?> first() {
		return Notelist.class;
	}
}
