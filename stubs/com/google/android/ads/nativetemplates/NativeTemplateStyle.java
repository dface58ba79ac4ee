// Stand-in for the style object of Google's native templates sample
// (com.google.android.ads.nativetemplates); the game sets no style values.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
}
