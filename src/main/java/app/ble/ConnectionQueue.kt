package app.ble

/** The connection requests of one device, handed to its BLE client. */
class ConnectionQueue(val client: Any?, val deviceId: String)
