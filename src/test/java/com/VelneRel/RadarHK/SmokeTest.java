package com.VelneRel.RadarHK;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmokeTest extends AppTest {
	@Test
	public void starts() {
		launch();
		host.run(8000);
		assertTrue(host.top() instanceof main);
	}

	@Test
	public void startsAgain() {
		launch();
		host.run(8000);
		assertTrue(host.top() instanceof main);
		System.out.println("TOTAL " + starter._total + " date " + starter._db_datetime);
	}
}
