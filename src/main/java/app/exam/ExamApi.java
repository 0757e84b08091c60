package app.exam;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.dorteNia.Model.ExamHistoryPostModel;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import qh.a_2;
import qh.b_2;
import qh.f_2;
import qh.k_2;
import qh.n_2;
import qh.o_2;
import qh.s_2;
import qh.t_2;
import qh.x_2;

public interface ExamApi {

    @f_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<Exam>>>> getExamListByUrl(@x_2 String url);


    @o_2("Exam/History")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<List<Exam>>> queryExamHistory(@a_2 ExamHistoryPostModel examPostModel);

    @b_2("Exam/History/{Key}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteExamHistory(@s_2("Key") Integer key);

    @n_2("Exam/History")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<Exam>> updateExamHistory(@a_2 Exam exam);

    @f_2("Exam/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<Exam>>> getExamList(@t_2("examTag") String headTag,
                                            @t_2("examSubTag") String headSubTag,
                                            @t_2("language") String language,
                                            @t_2("version") Integer version);

    @f_2("Exam/User/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<Exam>>>> getUserExamList(@t_2("ownerId") String ownerId,
                                                           @t_2("examId") String examId,
                                                           @t_2("examTag") String examTag,
                                                           @t_2("examSubTag") String examSubTag,
                                                           @t_2("Limit") Integer limit,
                                                           @t_2("After") Integer after,
                                                           @t_2("Before") Integer before,
                                                           @t_2("sinceDataDateTime") String sinceDataDateTime,
                                                           @t_2("untilDataDateTime") String untilDataDateTime,
                                                           @t_2("Sort") String sort,
                                                           @t_2("Order") String order);

    @f_2("Exam/Photo/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<Exam>>>> getExamPhotoList(@t_2("ownerId") String ownerId,
                                                            @t_2("Limit") Integer limit,
                                                            @t_2("Sort") String sort);

    @b_2("Exam/Photo/List/{Key}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteExamPhoto(@s_2("Key") Integer key);
}
