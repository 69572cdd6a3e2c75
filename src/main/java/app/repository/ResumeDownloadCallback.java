package app.repository;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.remote.ProfileRepository;
import app.remote.ResponseChecker;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the downloaded resume as resume.pdf in the app's external files folder (the file that
 * ProfileFragment opens) and publishes true to profileRepository.resumeSaved, or false when the file
 * could not be written. A failed call's message goes to saveError.
 */
public final class ResumeDownloadCallback implements Callback<ResponseBody> {

    public final Context activity;
    public final ProfileRepository profileRepository;

    public ResumeDownloadCallback(Context activity, ProfileRepository profileRepository) {
        this.activity = activity;
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            File folder = activity.getExternalFilesDir(null);
            File resumeFile = new File((folder == null ? null : folder.getAbsolutePath()) + "/resume.pdf");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(resumeFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                profileRepository.resumeSaved.setValue(true);
            } catch (IOException e) {
                profileRepository.resumeSaved.setValue(false);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        profileRepository.saveError.setValue(t.getMessage());
    }
}
