package com.huawei.hicarsdk.constant;

/**
 * Styles of card parts, sent to HiCar as their int values. Only the styles the project uses are
 * listed; the other types are what the card builder's signatures take.
 */
public final class ConstantEx {
    private ConstantEx() {
    }

    /**
     * CHIPS is sent as 1. The wire value comes from getValue, not ordinal, so reordering the
     * constants is harmless but changing a number is not.
     */
    public enum ButtonStyle {
        CHIPS(1);

        private final int value;

        ButtonStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Has no constants, so null is the only value a builder call can pass for this type.
     */
    public enum BackgroundStyle {
        ;

        private final int value;

        BackgroundStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Also empty: only null fits here.
     */
    public enum InfoImageStyle {
        ;

        private final int value;

        InfoImageStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
