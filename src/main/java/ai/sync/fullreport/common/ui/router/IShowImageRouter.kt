/*
 * Declares navigation that shows an image given by its URL string.
 */
package ai.sync.fullreport.common.ui.router

interface IShowImageRouter {

    fun showImage(imageUrl: String)
}
