package com.example.employee.tools;

/** Image loader options: the finance module's, under the name the employee screens import. */
public class ImageLoaderTool extends com.sytalix.finance.tools.ImageLoaderTool {
}
