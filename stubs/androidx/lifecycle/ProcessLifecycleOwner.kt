// Stand-in for androidx.lifecycle's ProcessLifecycleOwner under its obfuscated fields, with a small working registry.
package androidx.lifecycle

class ProcessLifecycleOwner : LifecycleOwner {
    // Started and resumed counts, then whether ON_PAUSE and ON_STOP were sent.
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val f = Registry(this)
    override val lifecycle: Lifecycle get() = f

    /** Keeps the state and hands each event to the observers. */
    class Registry(private val owner: LifecycleOwner) : Lifecycle() {
        private val observers = ArrayList<LifecycleEventObserver>()
        override var currentState = State.INITIALIZED
        override fun addObserver(observer: LifecycleObserver) { observers.add(observer as LifecycleEventObserver) }
        override fun removeObserver(observer: LifecycleObserver) { observers.remove(observer) }
        fun handleLifecycleEvent(event: Event) {
            currentState = event.targetState
            observers.forEach { it.onStateChanged(owner, event) }
        }
    }
}
