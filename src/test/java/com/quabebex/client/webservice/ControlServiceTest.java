package com.quabebex.client.webservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest {

    @Test
    public void reportThatCannotBeBuiltIsNotASuccess() {
        assertFalse(ControlService.reportBurst(null));
    }
}
