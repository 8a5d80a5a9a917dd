package appinfo

/** Which app value a version entry reports: 1 target SDK, 2 min SDK, 3 form factor, other the installer. */
class AppInfoSource(val type: Int)
