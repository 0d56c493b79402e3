package com.cyvino.app;

public class Topfloor extends Floor {
	@Override
	int layout() {
		return R.layout.topfloor;
	}
}
