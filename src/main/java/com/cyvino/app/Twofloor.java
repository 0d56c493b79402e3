package com.cyvino.app;

public class Twofloor extends Floor {
	@Override
	int layout() {
		return R.layout.twofloor;
	}
}
