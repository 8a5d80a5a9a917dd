package app.useragent

import platform.ComponentInfo

/** The user-agent publisher: the container's library versions and the shared registrar. */
class UserAgentPublisher(val versions: Set<ComponentInfo>, val registrar: VersionRegistrar?)
