package com.huawei.hicarsdk.constant;

/**
 * Styles of card parts, sent to HiCar as their int values.
 */
public final class ConstantEx {
    private ConstantEx() {
    }

    public enum ButtonStyle {
        NORMAL(0),
        CHIPS(1);

        private final int value;

        ButtonStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BackgroundStyle {
        FILL(0),
        CENTER(1);

        private final int value;

        BackgroundStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum InfoImageStyle {
        SQUARE(0),
        CIRCLE(1);

        private final int value;

        InfoImageStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
