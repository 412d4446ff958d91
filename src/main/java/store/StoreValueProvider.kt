package store

/** The transport runtime's event store settings (kind 1) and schema (kind 0) over the context (CallFilterHelper.createComponent). */
class StoreValueProvider(val contextProvider: Any?, val kind: Int)
