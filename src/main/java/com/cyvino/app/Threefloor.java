package com.cyvino.app;

public class Threefloor extends Floor {
	@Override
	int layout() {
		return R.layout.threefloor;
	}
}
