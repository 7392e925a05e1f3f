/*
 * Shows a quiz one question at a time and records each answer on the server. quizListView fetches
 * the full question list through Retrofit, then shows the slice from index1 up to index2 in a
 * one-column RecyclerView. The inner QuizAdapter binds that slice and scores the picked option. It
 * then reports points to the host through UpdateMeter, or hands a guest's submit to
 * UpdateQuestion. A successful updateNextQuestion call moves both indices forward by one, saves
 * them in SessionManager and fetches the list again, so every question gets a fresh adapter.
 */
package com.zensazo.app.android.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.InternetConnection;
import com.zensazo.app.android.Model.QuizData;
import com.zensazo.app.android.Model.SetQuizData;
import com.zensazo.app.android.Model.UpdateMeter;
import com.zensazo.app.android.Model.UpdateQuestion;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;
import com.zensazo.app.android.URL.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizFragment extends Fragment {
    /**
     * Called on submit when no user is logged in. It is set in onAttach and cleared in onDetach.
     */
    public UpdateQuestion mCallback;
    /**
     * Receives the user id and the updated point string after each logged-in submit.
     */
    public UpdateMeter mCallback1;
    /**
     * Key sent to getQuizData: the stored USERKEY for a logged-in user, otherwise "0".
     */
    String UserKey = "";

    boolean isDataLoaded = false;
    /**
     * Half-open window [index1, index2) into the fetched question list, saved through
     * session.setQuizData. Both start as 0 and 1, so one question shows at a time.
     */
    int index1, index2;
    /**
     * Delay in milliseconds before the progress dialog closes after a successful advance.
     */
    private static int TIME_OUT =2000;

    SessionManager session;
    RecyclerView quizList;

    @Override
    public void onAttach(Context context) {
        // The host activity must implement both UpdateQuestion and UpdateMeter. The casts fail
        // fast here rather than on the first click.
        super.onAttach(context);
        try {
            mCallback = (UpdateQuestion) context;
            mCallback1 = (UpdateMeter) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement UpdateQuestion and UpdateMeter");
        }
    }

    @Override
    public void onDetach() {
        // Both callbacks are the activity itself, so clearing them drops the fragment's reference
        // to it.
        mCallback = null;
        mCallback1 = null;
        // avoid leaking the activity
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_quiz, container, false);
        quizList = view.findViewById(R.id.album_list);
        session = new SessionManager(getActivity());
        // A logged-in user resumes at the saved window. The stored values must be decimal
        // integers, or parseInt throws. A guest always starts at the first question.
        if (session.isLoggedIn()) {
            index1 = Integer.parseInt(session.getQuizNo1());
            index2 = Integer.parseInt(session.getQuizNo2());
            quizListView();

        } else {
            index1 = 0;
            index2 = 1;
            quizListView();

        }




        return view;

    }

    /**
     * loadData runs at most once per visible period, because onPause clears isDataLoaded. The next
     * time the page becomes visible, it runs again.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !isDataLoaded) {
            loadData();
            isDataLoaded = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isDataLoaded = false;
    }

    /**
     * Only writes a log line; it does not touch the quiz list.
     */
    public void loadData() {
        Log.e("home", "1");

    }

    public void quizListView() {

        // The key is read again on every call, so a login between questions takes effect on the
        // next fetch.
        if (session.isLoggedIn()) {
            HashMap<String, String> user = session.getUserDetails();
            UserKey = user.get("USERKEY");
        } else {
            UserKey = "0";
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<QuizData> call = apiService.getQuizData(UserKey);
        call.enqueue(new Callback<QuizData>() {
            @Override
            public void onResponse(Call<QuizData> call, Response<QuizData> response) {


                QuizData jsonResponses = response.body();
                // An error status has no body, and the list stays as it is.
                if (jsonResponses == null) return;
                // The window is past the end only when index2 exceeds the list size. For example,
                // with 5 questions, index2 = 5 still shows subList(4, 5), while index2 = 6 clears
                // the list and shows the toast.
                if (index2 > jsonResponses.getData().size()) {
                    quizList.setAdapter(null);
                    Toast.makeText(getActivity(), "No more questions", Toast.LENGTH_SHORT).show();
                    return;
                }
                // subList(index1, index2) is a view over the response list. With index1 = 2 and
                // index2 = 3 it holds only the third question, at position 0.
                List<QuizData.Datum> itemsList = jsonResponses.getData().subList(index1, index2);
                // Saves the window that is actually shown, so a later onCreateView resumes here.
                // This also happens for guests.
                session.setQuizData(String.valueOf(index1), String.valueOf(index2));

                // A new adapter per response also resets answer, data, result and output for the
                // new question.
                QuizAdapter adapter = new QuizAdapter(itemsList, getActivity());
                quizList.setHasFixedSize(true);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                quizList.setLayoutManager(mLayoutManager);
                quizList.setItemAnimator(new DefaultItemAnimator());
                quizList.setAdapter(adapter);
            }
            @Override
            public void onFailure(Call<QuizData> call, Throwable t) {
                // isAdded guards the toast, because the fragment may have been detached while the
                // request ran.
                if (isAdded()) Toast.makeText(getActivity(), "Error Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

   /**
    * Binds the current question window and handles option picks, submit and next. Its fields carry
    * the state of one question between these handlers.
    */
   public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.SingleViewHolder> {

        private List<QuizData.Datum> itemsList;
        Context context;
        SessionManager session;
        /**
         * answer is the server's key for the correct option, such as "message3". result becomes
         * "ok" or "wrong" when an option is clicked.
         */
        String answer, result = "";
        /**
         * data is the key of the option the user picked and is sent to setQuizData. output is the
         * label of the correct option shown after submit.
         */
        String output, data = "";

        public QuizAdapter(List<QuizData.Datum> itemsList, Context context) {
            this.itemsList = itemsList;
            this.context = context;
        }


        @Override
        public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_layout_view, null);
            return new SingleViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(SingleViewHolder holder, int position) {
            // The question to show comes from the session's question number, not from position. k
            // must be below itemsList.size(), which is 1 for the usual one-question window.
            session = new SessionManager(context);

            // An empty stored number is first saved as "0", so later binds take the else branch.
            // Both branches then bind the same fields from item k.
            if (session.getQno().equals("")) {
                session.setQuestionNumber("0");
                int k = Integer.parseInt(session.getQno());

                // Joins the number and "1" as text rather than adding them, so k = 0 shows "01".
                holder.questionNo.setText(k + "1");
                holder.question.setText(itemsList.get(k).getQuestion());
                holder.option1.setText(itemsList.get(k).getMsg1());
                holder.option2.setText(itemsList.get(k).getMsg2());
                holder.option3.setText(itemsList.get(k).getMsg3());
                holder.option4.setText(itemsList.get(k).getMsg4());
                holder.description.setText(itemsList.get(k).getDesp1());
                // Stored on the adapter, not the holder, so the option handlers compare against
                // the question bound most recently.
                answer = itemsList.get(k).getAnswer();
            } else {
                int k = Integer.parseInt(session.getQno());
                holder.questionNo.setText(k + "1");
                holder.question.setText(itemsList.get(k).getQuestion());
                holder.option1.setText(itemsList.get(k).getMsg1());
                holder.option2.setText(itemsList.get(k).getMsg2());
                holder.option3.setText(itemsList.get(k).getMsg3());
                holder.option4.setText(itemsList.get(k).getMsg4());
                holder.description.setText(itemsList.get(k).getDesp1());
                answer = itemsList.get(k).getAnswer();
            }
        }

        @Override
        public int getItemCount() {
            // Equals the window size, index2 - index1, and is 0 when no list was given.
            return (null != itemsList ? itemsList.size() : 0);
        }


      public class SingleViewHolder extends RecyclerView.ViewHolder {
          
            protected TextView question, next, submitAnswer, right_answer,description,questionNo;
            /**
             * Each option handler sets all four checked states itself, so only the clicked option
             * stays checked.
             */
            RadioButton option1, option2, option3, option4;
            LinearLayout answer_layout;

            public SingleViewHolder(final View view) {

                super(view);
                
                option1 = view.findViewById(R.id.option1);
                question = view.findViewById(R.id.question);
                questionNo = view.findViewById(R.id.questionNo);
                option2 = view.findViewById(R.id.option2);
                option3 = view.findViewById(R.id.option3);
                option4 = view.findViewById(R.id.option4);
                submitAnswer = view.findViewById(R.id.submitAnswer);
                next = view.findViewById(R.id.next);
                answer_layout = view.findViewById(R.id.answer_layout);
                right_answer = view.findViewById(R.id.right_answer);
                description = view.findViewById(R.id.description);

                // Next triggers the server call that records the answer and advances; it does not
                // change indices locally.
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            updateNextQuestion();

                    }
                });

                option1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        option1.setChecked(true);
                        option2.setChecked(false);
                        option3.setChecked(false);
                        option4.setChecked(false);
                        // Records the pick, then looks up the label of the correct option from
                        // answer. result is "ok" only when answer is this option's key. If answer
                        // matches none of the four keys, output and result keep their earlier
                        // values.
                        data = "message1";
                        if (answer.equals("message1")) {
                            output = " (क)";
                            result = "ok";
                        } else if (answer.equals("message2")) {
                            output = " (ख)";
                            result = "wrong";

                        } else if (answer.equals("message3")) {
                            output = " (ग)";
                            result = "wrong";

                        } else if (answer.equals("message4")) {
                            output = " (घ)";
                            result = "wrong";

                        }
                    }
                });

                option2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        option1.setChecked(false);
                        option2.setChecked(true);
                        option3.setChecked(false);
                        option4.setChecked(false);
                        // Same mapping as option 1, but "ok" only when answer is "message2".
                        data = "message2";
                        if (answer.equals("message1")) {
                            output = " (क)";
                            result = "wrong";
                        } else if (answer.equals("message2")) {
                            output = " (ख)";
                            result = "ok";

                        } else if (answer.equals("message3")) {
                            output = " (ग)";
                            result = "wrong";

                        } else if (answer.equals("message4")) {
                            output = " (घ)";
                            result = "wrong";

                        }
                    }
                });
                option3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        option1.setChecked(false);
                        option2.setChecked(false);
                        option3.setChecked(true);
                        option4.setChecked(false);
                        // Same mapping, but "ok" only when answer is "message3".
                        data = "message3";
                        if (answer.equals("message1")) {
                            output = " (क)";
                            result = "wrong";
                        } else if (answer.equals("message2")) {
                            output = " (ख)";
                            result = "wrong";

                        } else if (answer.equals("message3")) {
                            output = " (ग)";
                            result = "ok";

                        } else if (answer.equals("message4")) {
                            output = " (घ)";
                            result = "wrong";

                        }
                    }
                });
                option4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        option1.setChecked(false);
                        option2.setChecked(false);
                        option3.setChecked(false);
                        option4.setChecked(true);
                        // Same mapping, but "ok" only when answer is "message4".
                        data = "message4";
                        if (answer.equals("message1")) {
                            output = " (क)";
                            result = "wrong";
                        } else if (answer.equals("message2")) {
                            output = " (ख)";
                            result = "wrong";

                        } else if (answer.equals("message3")) {
                            output = " (ग)";
                            result = "wrong";

                        } else if (answer.equals("message4")) {
                            output = " (घ)";
                            result = "ok";

                        }
                    }
                });
                submitAnswer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A guest's submit is handed to the host through mCallback and is not
                        // scored.
                        if (session.isLoggedIn()) {
                            // Nothing is shown or sent until an option is picked.
                            if (data.equals("")) return;
                            if (result.equals("ok")) {
                                submitAnswer.setVisibility(View.GONE);
                                next.setVisibility(View.VISIBLE);
                                right_answer.setVisibility(View.VISIBLE);
                                // The stored points must parse as an integer. Five is added and
                                // the result is saved zero-padded to four digits, so "0012"
                                // becomes 17, which is stored as "0017".
                                int points = Integer.parseInt(session.getPoint());
                                points = points + 5;
                                String updatePoints = String.format("%04d", points);
                                session.setPoint(updatePoints);
                                description.setVisibility(View.VISIBLE);
                                // The host receives the user id and the new total. It is called
                                // after setPoint so it sees the updated value.
                                mCallback1.updateData(session.getUserDetails().get("USERID"), session.getPoint());
                                right_answer.setBackgroundColor(context.getResources().getColor(R.color.green_light_color));
                                right_answer.setText("सही उत्तर है " + output);

                            } else {
                                // A wrong pick shows the same answer panel in red and sends the
                                // unchanged point total.
                                submitAnswer.setVisibility(View.GONE);
                                next.setVisibility(View.VISIBLE);
                                right_answer.setVisibility(View.VISIBLE);
                                description.setVisibility(View.VISIBLE);
                                mCallback1.updateData(session.getUserDetails().get("USERID"), session.getPoint());
                                right_answer.setBackgroundColor(context.getResources().getColor(R.color.color_red));
                                right_answer.setText("सही उत्तर है " + output);
                            }
                        } else {
                            mCallback.updateQuiz();
                        }
                    }
                });

            }
        }
        
                /**
                 * Sends the user key, the picked option key and the id of the first item in the
                 * window, which is the question shown. The dialog is created before the request
                 * and is dismissed on every outcome.
                 */
                public void updateNextQuestion() {

            if (InternetConnection.checkConnection(getActivity())) {
               final ProgressDialog progressDialog = MainActivity.createProgressDialog(getActivity());
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                // The window holds one item while index2 - index1 is 1, so item 0 is the current
                // question.
                Call<SetQuizData> call = apiService.setQuizData(session.getUserDetails().get("USERKEY"), data, itemsList.get(0).getId());
                call.enqueue(new Callback<SetQuizData>() {
                    @Override
                    public void onResponse(Call<SetQuizData> call, Response<SetQuizData> response) {
                        // Any other status, or none, keeps this question and only closes the dialog.
                        if (response.body() == null || !response.body().getStatus().equals("200")) {
                            progressDialog.dismiss();
                        } else {
                            // Moving both ends by one keeps a one-question window. For example,
                            // [3, 4) becomes [4, 5), which is saved and then fetched again.
                            index1 = index1 + 1;
                            index2 = index2 + 1;
                            session.setQuizData(String.valueOf(index1), String.valueOf(index2));
                            quizListView();

                            // The dialog stays open for TIME_OUT milliseconds while quizListView
                            // fetches the next question in the background.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, TIME_OUT);
                        }
                    }

                    @Override
                    public void onFailure(Call<SetQuizData> call, Throwable t) {
                        // Uses the adapter's stored context for the toast, which is the activity
                        // passed when the adapter was built.
                        Toast.makeText(context, "Error Connection", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            } else {
                // No request is made and no dialog is shown, so the current question and indices
                // stay as they are.
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
