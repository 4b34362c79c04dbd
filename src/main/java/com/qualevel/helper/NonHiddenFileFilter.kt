/*
 * Accepts visible files other than the excluded file and root, without a .nomedia entry inside.
 */
package com.qualevel.helper

import java.io.File

class NonHiddenFileFilter(
    private val excludedFile: File,
    private val rootDir: File
) : (File) -> Boolean {

    override fun invoke(file: File) = !file.isHidden
            && file != excludedFile
            && file != rootDir
            && !File(file, ".nomedia").exists()
}
