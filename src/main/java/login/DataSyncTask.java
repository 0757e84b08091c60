package login;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.homenotice.HomeNoticeDao;
import app.language.dao.LanguageDao;
import app.message.dao.MessageDao;
import app.roomserver.RoomServerDao;
import app.talbebex.dao.TalbeBexDao;
import chatroom.dao.ChatRoomDao;
import dortenia.dao.ExamDao;
import sitelocation.SiteLocationDao;
import sitelocation2.RecordSiteLocationDao;
import transactions.dao.TransactionDao;

/** Clears the signed-out user's Room tables; run off the main thread at logout. */
public class DataSyncTask implements Runnable {
    private final ExamDao examDao;
    private final ExpertDao expertDao;
    private final ExpertCategoryDao expertCategoryDao;
    private final ExpertExpertiseDao expertExpertiseDao;
    private final ChatRoomDao chatRoomDao;
    private final MessageDao messageDao;
    private final LanguageDao languageDao;
    private final HomeNoticeDao homeNoticeDao;
    private final RoomServerDao roomServerDao;
    private final SiteLocationDao siteLocationDao;
    private final RecordSiteLocationDao recordSiteLocationDao;
    private final TalbeBexDao talbeBexDao;
    private final TransactionDao transactionDao;
    private final FamilyFriendDao familyFriendDao;

    public DataSyncTask(ExamDao examDao, ExpertDao expertDao, ExpertCategoryDao expertCategoryDao,
                        ExpertExpertiseDao expertExpertiseDao, ChatRoomDao chatRoomDao, MessageDao messageDao,
                        LanguageDao languageDao, HomeNoticeDao homeNoticeDao, RoomServerDao roomServerDao,
                        SiteLocationDao siteLocationDao, RecordSiteLocationDao recordSiteLocationDao,
                        TalbeBexDao talbeBexDao, TransactionDao transactionDao, FamilyFriendDao familyFriendDao) {
        this.examDao = examDao;
        this.expertDao = expertDao;
        this.expertCategoryDao = expertCategoryDao;
        this.expertExpertiseDao = expertExpertiseDao;
        this.chatRoomDao = chatRoomDao;
        this.messageDao = messageDao;
        this.languageDao = languageDao;
        this.homeNoticeDao = homeNoticeDao;
        this.roomServerDao = roomServerDao;
        this.siteLocationDao = siteLocationDao;
        this.recordSiteLocationDao = recordSiteLocationDao;
        this.talbeBexDao = talbeBexDao;
        this.transactionDao = transactionDao;
        this.familyFriendDao = familyFriendDao;
    }

    @Override
    public void run() {
        examDao.deleteAll();
        expertDao.clear();
        expertCategoryDao.deleteAll();
        expertExpertiseDao.deleteAll();
        chatRoomDao.deleteAll();
        messageDao.deleteAll();
        languageDao.deleteAll();
        homeNoticeDao.deleteAll();
        roomServerDao.deleteAll();
        siteLocationDao.clear();
        recordSiteLocationDao.deleteAll();
        talbeBexDao.deleteAll();
        transactionDao.deleteAll();
        familyFriendDao.clear();
    }
}
