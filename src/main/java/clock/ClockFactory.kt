package clock

/** The transport runtime's clock (CallFilterHelper.createComponent). */
class ClockFactory(val kind: Int)
