package emoji

import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat

import callfilter.network.CallFilterHelper

import java.util.concurrent.ThreadPoolExecutor

/**
 * emoji2's background load (kind 1) that CallFilterHelper.initEmojiCompat runs on its executor:
 * the device's default emoji font config, loaded on that executor through EmojiCompat; without a
 * font provider the callback is told it failed.
 */
class EmojiFontLoader(private val loader: CallFilterHelper, private val callback: EmojiCompat.MetadataRepoLoaderCallback, private val executor: ThreadPoolExecutor, private val kind: Int) : Runnable {
    override fun run() {
        try {
            // create returns null when no font provider is found, and that null becomes the
            // exception handed to the callback below.
            val config = DefaultEmojiCompatConfig.create(loader.context!!)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            config.setLoadingExecutor(executor)
            EmojiCompat.init(config)
        } catch (t: Throwable) {
            callback.onFailed(t)
            // After a failure the executor is shut down as well, so it takes no further tasks.
            executor.shutdown()
        }
    }
}
