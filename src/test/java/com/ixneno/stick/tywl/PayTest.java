/*
 * Tests how JniHelper.pay reports to the engine log for each billing answer and for the "QT"
 * channel.
 */
package com.ixneno.stick.tywl;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixneno.stick.stubs.BillingService;
import com.ixneno.stick.tywl.jni.JniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void initPay() {
        // Runs before each test so every pay follows an initPay.
        JniHelper.initPay();
    }

    @Test
    public void unpaidPaymentFailsForThatId() {
        JniHelper.pay(3, 600, "gold");
        // The billing answer is unpaid by default, so only nativePayFail with id 3 is logged.
        assertEquals(singletonList("nativePayFail(3)"), EngineLog.calls());
    }

    @Test
    public void paidPaymentSucceedsWithIdAndMsg() {
        // The paid flag is static, so it is reset in finally to keep later tests unpaid.
        BillingService.setPaid(true);
        try {
            JniHelper.pay(4, 1200, "life");
            assertEquals(singletonList("nativePaySuccess(4, life)"), EngineLog.calls());
        } finally {
            BillingService.setPaid(false);
        }
    }

    @Test
    public void qtChannelSendsNothing() {
        // After switching to "QT", pay leaves no engine call at all.
        JniHelper.changePayChannel("QT");
        JniHelper.pay(5, 600, "gold");
        assertTrue(EngineLog.calls().isEmpty());
    }
}
