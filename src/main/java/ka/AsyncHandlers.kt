/*
 * Creates Handlers for a Looper, making them asynchronous when asked. On API 28 and above it uses
 * Handler.createAsync through reflection, and on older levels the three-argument constructor;
 * otherwise it returns a plain Handler. The object's init builds one for the main looper on first
 * access and wraps it as a coroutine dispatcher.
 */
package ka

import android.os.Build
import android.os.Handler
import android.os.Looper

import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object AsyncHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Built eagerly on the main looper; any failure is swallowed and the result is discarded.
        runCatching { createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        
        if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    // The true argument marks the handler's messages asynchronous; the null
                    // callback leaves message handling to the Handler itself.
                    return constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // No async constructor available; fall back to a plain handler below.
                }
            }
        }

        // Reached when async is false, the API level is below JELLY_BEAN, or the constructor
        // lookup fails.
        return Handler(looper)
    }

}
