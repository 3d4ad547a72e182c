/*
 * Wraps an int value as a Constant.
 */
package fr.pcsoft.wdjava.ui.svg.style;

final class IntConstant implements Constant {
    //-----------------------------------------------
    // Constructeur
    //------------------------------------------------
	/**
	 * Constructeur.
	 */
	private IntConstant(int value) {
        this.value = value;
    }

    /**
     * The = 0 initializer runs before any constructor body, so the value assigned by the
     * constructor wins.
     */
    int value = 0;

    IntConstant(int value, AttributeSwitchMap map) {
        this(value);
    }

    public static final IntConstant of(int i) {
        // Zero maps to the shared ZERO instance; any other value gets a new object on every call.
        return i == 0 ? ZERO : new IntConstant(i);
    }

    
    @Override
    public void dispose() {
    }

    final int getValue() {
        return value;
    }
}
