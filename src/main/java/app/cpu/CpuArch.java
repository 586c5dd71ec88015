/*
 * Maps each CPU architecture constant to an int code and back. Constructors run in declaration
 * order and share the static counter in ValueCounter. An explicit code is stored and sets the
 * counter to one past it, while the no-arg constructor takes the next count, so UNKNOWN is 0, ARM
 * is 1 and X86 is 2.
 */
package app.cpu;

import common.util.text.helper.LogFactory;

public enum CpuArch {
    UNKNOWN(0),
    ARM,
    X86;
    public final int value;

    /**
     * Looks first at the constant at index swigValue, which matches while codes follow declaration
     * order, and otherwise scans every constant. For example, 2 returns X86, while 5 matches
     * nothing and throws IllegalArgumentException.
     */
    public static CpuArch fromValue(int swigValue) {
        CpuArch[] swigValues = CpuArch.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].value == swigValue) {
            return swigValues[swigValue];
        } else {
            for (CpuArch swigEnum : swigValues) {
                if (swigEnum.value == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException(LogFactory.format("No enum ", CpuArch.class, " with value ", swigValue));
        }
    }

    public final int getValue() {
        return this.value;
    }

    private CpuArch() {
        this.value = ValueCounter.nextCount();
    }

    private CpuArch(int count) {
        this.value = count;
        ValueCounter.count = count + 1;
    }

    private CpuArch(CpuArch swigEnum) {
        this.value = swigEnum.value;
        ValueCounter.count = this.value + 1;
    }

    private static class ValueCounter {
        public static int count = 0;

        public static int setCount(int count) {
            ValueCounter.count = count;
            return count;
        }

        public static int nextCount() {
            return count++;
        }

        public ValueCounter() {
        }
    }
}
