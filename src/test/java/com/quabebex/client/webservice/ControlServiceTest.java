/*
 * Checks that ControlService.reportBurst returns false rather than throwing when given null, and
 * that every property of a TestConfig, read by index, is null or a String.
 */
package com.quabebex.client.webservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest {

    @Test
    public void reportThatCannotBeBuiltIsNotASuccess() {
        assertFalse(ControlService.reportBurst(null));
    }

    @Test
    public void theTestConfigSendsEveryValueAsText() {
        TestConfig config = new TestConfig();
        config.testId = UUID.randomUUID();
        for (int i = 0; i < config.getPropertyCount(); i++) {
            Object value = config.getProperty(i);
            // The index goes into the message so a failure names the property.
            assertTrue("property " + i, value == null || value instanceof String);
        }
    }
}
