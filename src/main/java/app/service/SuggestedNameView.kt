/*
 * Marker interface that adds nothing to AfterCallViewModel and serves as the presenter's view
 * type.
 */
package app.service

import app.aftercall3.AfterCallViewModel

interface SuggestedNameView: AfterCallViewModel
