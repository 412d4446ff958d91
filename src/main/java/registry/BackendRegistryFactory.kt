package registry

/** The transport runtime's backend registry factory (CallFilterHelper.createComponent): context, creation contexts, kind. */
class BackendRegistryFactory(val contextProvider: Any?, val creationContextFactory: Any?, val kind: Int, val flag: Boolean)
