/*
 * Keeps client-side floating damage labels in one static list. add turns each damage packet into a
 * formatted label at the packet's position. tick ages every label once per call and drops it once
 * its age reaches LIFETIME_TICKS, and numbers() hands the same live list to the renderer.
 */
package com.example.xianxia_cultivation.client.damage;

import com.example.xianxia_cultivation.network.ClientboundDamageNumberPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClientDamageNumbers {
    /**
     * A label is removed on the 25th tick after it was added, so the renderer sees ages 0..24.
     */
    public static final int LIFETIME_TICKS = 25;

    private static final List<DamageNumber> NUMBERS = new ArrayList<>();

    private ClientDamageNumbers() {
    }

    public static void add(ClientboundDamageNumberPacket packet) {
        NUMBERS.add(new DamageNumber(formatAmount(packet.amount()), packet.x(), packet.y(), packet.z(), packet.critical()));
    }

    /**
     * Returns the live list, not a copy, so removals made in tick show up at the next render.
     */
    public static List<DamageNumber> numbers() {
        return NUMBERS;
    }

    public static void tick() {
        Iterator<DamageNumber> iterator = NUMBERS.iterator();
        while (iterator.hasNext()) {
            DamageNumber number = iterator.next();
            number.age++;
            if (number.age >= LIFETIME_TICKS) {
                iterator.remove();
            }
        }
    }

    /**
     * Whole amounts drop the decimal, and others keep one digit: 5.0 becomes "5" and 5.25 becomes
     * "5.3".
     */
    private static String formatAmount(float amount) {
        return amount == Math.round(amount)
                ? Integer.toString(Math.round(amount))
                : String.format("%.1f", amount);
    }

    public static final class DamageNumber {
        private final String text;
        private final double x;
        private final double y;
        private final double z;
        private final boolean critical;
        /**
         * Starts at 0 and is raised only by ClientDamageNumbers.tick.
         */
        private int age;

        private DamageNumber(String text, double x, double y, double z, boolean critical) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.z = z;
            this.critical = critical;
        }

        public String text() {
            return text;
        }

        public double x() {
            return x;
        }

        public double y() {
            return y;
        }

        public double z() {
            return z;
        }

        public boolean critical() {
            return critical;
        }

        public int age() {
            return age;
        }
    }
}
