package com.ixneno.stick.stubs;

/**
 * Stand-in for the channel's billing service, which is not part of this project. It answers
 * unpaid; only a test's own call to setPaid makes it answer paid.
 */
public final class BillingService {
    private static boolean paid;

    public static void setPaid(boolean answer) {
        paid = answer;
    }

    public static boolean pay(int id, int money, String msg) {
        return paid;
    }
}
