package com.velleto.logistics.manager;

import org.junit.Test;

import stub.host.Phone;

import static org.junit.Assert.assertTrue;

public class LoginJobTest extends AppTest {

    @Test
    public void rightPasswordOpensMainWithName() throws Exception {
        String screen = loggedIn().show();
        assertTrue(screen, screen.contains("screen MainActivity") && screen.contains("王建国"));
    }
}
