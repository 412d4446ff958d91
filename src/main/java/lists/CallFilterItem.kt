package lists

/** A row of a list (BackgroundTaskLambda's default kind matches rows); dividers and section headers are rows too. */
open class CallFilterItem

/**
 * Carries no data; the row type alone marks it.
 */
class DividerItem : CallFilterItem()

class SectionItem : CallFilterItem()
