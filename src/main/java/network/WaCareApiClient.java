package network;

import com.selvedex.wacare.Family.Model.NoteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The memo client: notes of a family or group and their comments. Answers come on the main thread. */
public class WaCareApiClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final NoteApi api;

    private WaCareApiClient() {
        WaCareCore core = WaCareCore.getInstance();
        api = new RetrofitFactory()
                .buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(NoteApi.class);
    }

    private static class Holder {
        private static final WaCareApiClient INSTANCE = new WaCareApiClient();
    }

    public static WaCareApiClient getInstance() {
        return Holder.INSTANCE;
    }

    private static <T> void run(Observable<T> request, Observer<? super T> observer) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /** The note is sent as it is: its JSON text is the body. */
    public void createNote(Observer<? super HttpResult<NoteModel>> observer, JSONObject note) {
        run(api.createNote(RequestBody.create(JSON, note.toString())), observer);
    }

    public void updateNote(Observer<? super HttpResult<NoteModel>> observer, NoteModel.PayLoadModel note) {
        run(api.updateNote(note), observer);
    }

    public void deleteNote(Observer<? super HttpResult<Object>> observer, String noteId) {
        run(api.deleteNote(noteId), observer);
    }

    /** Adds a comment to a note; the comment's JSON text is the body. */
    public void addNote(Observer<? super HttpResult<NoteModel>> observer, JSONObject comment) {
        run(api.addComment(RequestBody.create(JSON, comment.toString())), observer);
    }

    public void getNoteReplies(Observer<? super HttpResult<NoteModel>> observer, String noteId, String userId,
                               String userName, String offset, String limit) {
        run(api.getComments(noteId, userId, userName, offset, limit), observer);
    }

    public void getGroupNotes(Observer<? super HttpResult<NoteModel>> observer, String userId, String groupId,
                              String offset, String limit) {
        run(api.getGroupNotes(groupId, userId, offset, limit), observer);
    }

    public void getFamilyNotes(Observer<? super HttpResult<NoteModel>> observer, String userId, String familyId,
                               String offset, String limit) {
        run(api.getFamilyNotes(familyId, userId, offset, limit), observer);
    }
}
