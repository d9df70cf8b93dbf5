package app.ui.binding

import ai.sync.call.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every layout of the app inflates in the app's theme, and every view binding inflates and binds
 * its layout: the ids and view classes that a binding looks up are in its layout.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    private fun failure(name: String, e: Throwable): String {
        var cause = e
        while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
        return "$name: $cause"
    }

    /** Views whose source is still on the build's excluded list: a layout naming one waits for it. */
    private val viewsOutOfBuild = File("build/excluded-sources.txt").readLines()
        .map { it.trim().substringBeforeLast('.').replace('/', '.') }.toSet()

    @Test
    fun everyLayoutInflates() {
        val layouts = File("src/main/res/layout").listFiles()!!.filter { it.name.endsWith(".xml") }
            .filter { file -> Regex("<([\\w.]+)").findAll(file.readText()).none { it.groupValues[1] in viewsOutOfBuild } }
        val failures = layouts.sortedBy { it.name }.mapNotNull { file ->
            val name = file.name.removeSuffix(".xml")
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            val isMerge = file.readText().contains("<merge")
            try {
                if (isMerge) inflater.inflate(id, FrameLayout(context), true) else inflater.inflate(id, null)
                null
            } catch (e: Throwable) {
                failure(name, e)
            }
        }
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val packages = listOf("app/ui/binding", "ai/sync/fullreport/databinding", "ai/sync/call/databinding")
        val classes = packages.flatMap { dir ->
            javaClass.classLoader!!.getResources(dir).toList()
                .filter { it.protocol == "file" }
                .flatMap { url -> File(url.toURI()).listFiles()!!.map { it.name } }
                .filter { Regex("Binding\\d*\\.class$").containsMatchIn(it) }
                .filter { '$' !in it }
                .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class")) }
        }.distinct()
        // A binding of a <merge> layout inflates into a parent; one that only binds has no inflate.
        val failures = classes.sortedBy { it.name }.mapNotNull { type ->
            val inflate = type.methods.filter { it.name == "inflate" }
            val plain = inflate.firstOrNull { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) }
            val merge = inflate.firstOrNull { it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java)) }
            try {
                when {
                    plain != null -> plain.invoke(null, inflater)
                    merge != null -> merge.invoke(null, inflater, FrameLayout(context))
                }
                null
            } catch (e: Throwable) {
                failure(type.simpleName, e)
            }
        }
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
    }
}
