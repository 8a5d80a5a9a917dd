package app.useragent

import platform.ComponentInfo

/** Publishes the user agent made of the container's library versions and the shared registrar. */
class UserAgentPublisher(val versions: Set<ComponentInfo>, val registrar: VersionRegistrar?)
