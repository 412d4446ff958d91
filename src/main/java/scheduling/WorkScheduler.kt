package scheduling

/** The transport runtime's work scheduler (CallFilterHelper.createComponent): context, event store, clock. */
class WorkScheduler(val contextProvider: Any?, val eventStore: Any?, val clock: Any?, val kind: Int)
