// Stand-ins for outside code (c5): the pigeon API type and the codec of a handler's channels.
package c5

import app.codec.MessageCodec
import app.firebase.messaging.FirebaseRequestHandler

class q_2

class f_2(handler: FirebaseRequestHandler) : MessageCodec()
