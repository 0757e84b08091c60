package app.family3;

import static org.junit.Assert.assertEquals;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.GetEmergencyContactResponseModel.PayLoad.EmergencyInfo;

import app.display2.EmergencyCardDao;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emergency card fetched in settings is kept on the device: first saved, then updated in place. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactSaveTest {

    private static EmergencyInfo card(String nickname, String blood, String contactName, String phone) {
        EmergencyInfo info = new EmergencyInfo();
        info.setUserNickName(nickname);
        info.setBloodType(blood);
        info.setHeight(170);
        EmergencyInfo.EmergencyModel contact = new EmergencyInfo.EmergencyModel();
        contact.setName(contactName);
        contact.setPhone(new ArrayList<>(Collections.singletonList(phone)));
        ArrayList<EmergencyInfo.EmergencyModel> contacts = new ArrayList<>();
        contacts.add(contact);
        info.setEmergencyList(contacts);
        info.setSum(contacts.size());
        return info;
    }

    @Test
    public void emergencyCardIsSavedThenUpdatedKeepingFieldsLeftBlank() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FamilyUtil util = new FamilyUtil(core);
        EmergencyCardDao dao = new EmergencyCardDao(core);
        dao.clear();

        util.saveEmergencyContact(core, card("Ann", "A", "Mom", "0911000111"));
        EmergencyInfo edited = card("", "O", "Dad", "0922000222");
        edited.setHeight(0);
        util.saveEmergencyContact(core, edited);

        assertEquals(1, dao.count());
        EmergencyInfo stored = dao.loadInfo();
        assertEquals("Ann", stored.getUserNickName());
        assertEquals("O", stored.getBloodType());
        assertEquals(0, stored.getHeight());
        assertEquals(1, stored.getEmergencyList().size());
        assertEquals("Dad", stored.getEmergencyList().get(0).getName());
        assertEquals("0922000222", stored.getEmergencyList().get(0).getPhone().get(0));
    }

    @Test
    public void emergencyCardWithoutABirthdayIsUpdated() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        FamilyUtil util = new FamilyUtil(core);
        EmergencyCardDao dao = new EmergencyCardDao(core);
        dao.clear();

        util.saveEmergencyContact(core, card("Ann", "A", "Mom", "0911000111"));
        EmergencyInfo edited = card("Ann", "O", "Mom", "0911000111");
        edited.setBirthDay(null);
        util.saveEmergencyContact(core, edited);

        assertEquals("O", dao.loadInfo().getBloodType());
    }
}
