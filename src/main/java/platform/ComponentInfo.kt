package platform

/** A library-version entry: the library's name and its version. */
class ComponentInfo(val name: String, val version: String)
