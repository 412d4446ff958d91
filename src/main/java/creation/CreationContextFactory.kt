package creation

/** The transport runtime's factory of backend creation contexts, over the context provider (CallFilterHelper.createComponent). */
class CreationContextFactory(val contextProvider: Any?)
