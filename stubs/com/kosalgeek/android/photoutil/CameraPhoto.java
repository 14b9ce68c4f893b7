// Stand-in for the PhotoUtil library (not served here): written from the app's calls.
// The app only declares a field of this type and never uses it.
package com.kosalgeek.android.photoutil;

public class CameraPhoto {
}
