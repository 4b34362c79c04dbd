/*
 * Matches names ending in lowercase .pdf; uppercase or dotless names fail.
 */
package com.qualevel.helper

import java.io.File

object PdfFileFilter : (File) -> Boolean {

    override fun invoke(file: File) = file.name.substringAfterLast(".", "") == "pdf"
}
