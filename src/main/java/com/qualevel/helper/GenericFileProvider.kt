package com.qualevel.helper

import androidx.core.content.FileProvider

/**
 * FileProvider Class
 */
class GenericFileProvider : FileProvider()
