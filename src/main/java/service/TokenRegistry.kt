package service

import collection.TokenMap

/** The tokens in flight. Code touching [tokenMap] locks on the registry itself. */
class TokenRegistry {
    val tokenMap = TokenMap()
}
