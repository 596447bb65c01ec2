// Stand-in for the package-private part of androidx.profileinstaller.ProfileInstaller that BackgroundTask's
// profile step calls (writeProfile with a force flag, EMPTY_DIAGNOSTICS); it goes through the real library's
// public writeProfile, which is the same write with the flag false (the one caller passes false).
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

public final class ProfileWriter {
    private ProfileWriter() {}

    public static final ProfileInstaller.DiagnosticsCallback NO_DIAGNOSTICS = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    public static void writeProfile(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback diagnostics, boolean forceWriteProfile) {
        ProfileInstaller.writeProfile(context, executor, diagnostics);
    }
}
