package family.irb;

import android.net.Uri;

import app.chatroom.ChatRoomService;
import observer.ApiObserver;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.selvedex.wacare.Family.IrbLight.IrbModel;
import com.selvedex.wacare.Family.IrbLight.IrbPutModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.io.File;

/**
 * Data side of the IRB signature screen: reads an agreement (unsigned or signed), stores the
 * signed PDF in storage and records it on the agreement.
 */
public class SignatureModel {

    public void loadAgreement(ApiObserver<HttpResult<IrbModel>> observer, String userId, String agreementId) {
        ChatRoomService.Companion.getInstance().getIrb(observer, userId, agreementId, false);
    }

    public void loadSignedAgreement(ApiObserver<HttpResult<IrbModel>> observer, String userId, String agreementId) {
        ChatRoomService.Companion.getInstance().getIrbDetail(observer, userId, agreementId, false);
    }

    /**
     * Uploads the signed file under Irb/userId/agreementId.pdf; the stored path is passed on.
     */
    public void uploadSignedFile(File signedFile, String userId, String agreementId,
                                 OnSuccessListener<String> onUploaded, OnFailureListener onFailed) {
        String path = "Irb/" + userId + "/" + agreementId + ".pdf";
        FirebaseStorage.getInstance().getReference().child(path)
                .putFile(Uri.fromFile(signedFile))
                .addOnSuccessListener((OnSuccessListener<UploadTask.TaskSnapshot>) snapshot -> onUploaded.onSuccess(path))
                .addOnFailureListener(onFailed);
    }

    public void updateAgreement(ApiObserver<HttpResult<IrbPutModel>> observer, String userId, String mergedAgreementUrl, String agreementId) {
        IrbPutModel putModel = new IrbPutModel();
        putModel.setUserId(userId);
        putModel.setMergedAgreementUrl(mergedAgreementUrl);
        putModel.setAgreementId(agreementId);
        ChatRoomService.Companion.getInstance().updateIrb(observer, putModel, false);
    }
}
