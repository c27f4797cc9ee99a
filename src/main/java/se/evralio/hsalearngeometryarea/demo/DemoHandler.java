/*
 * Plays a scripted demonstration of an exercise by driving a fake pointer over the shape view, the
 * keyboard and the next button. The constructor builds a fixed three-question Exercise and a flat
 * list of jobs. startDemo creates a java.util.Timer and walks the list by index: down, up and
 * pointer-type jobs run at once and chain straight to the next job, while wait and move jobs
 * continue from Timer tasks, so most listener callbacks arrive on the Timer's background thread.
 * Moves interpolate mCurrentPosition toward a target in root-view coordinates, and while mDown is
 * set each step is also sent as a fake MOVE touch to whichever view contains the pointer. stopDemo
 * cancels the Timer, which drops its pending tasks.
 */
package se.evralio.hsalearngeometryarea.demo;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import se.evralio.hsalearngeometryarea.demo.jobs.Job;
import se.evralio.hsalearngeometryarea.demo.jobs.JobDown;
import se.evralio.hsalearngeometryarea.demo.jobs.JobMoveToGridPosition;
import se.evralio.hsalearngeometryarea.demo.jobs.JobMoveToKeyCenter;
import se.evralio.hsalearngeometryarea.demo.jobs.JobMoveToViewCenter;
import se.evralio.hsalearngeometryarea.demo.jobs.JobSetPointerType;
import se.evralio.hsalearngeometryarea.demo.jobs.JobUp;
import se.evralio.hsalearngeometryarea.demo.jobs.JobWait;
import se.evralio.hsalearngeometryarea.exercise.Exercise;
import se.evralio.hsalearngeometryarea.exercise.Question;
import se.evralio.hsalearngeometryarea.exercise.ShapeTypes;
import se.evralio.hsalearngeometryarea.globals.Globals;
import se.evralio.hsalearngeometryarea.globals.helpers.HelperFont;
import se.evralio.hsalearngeometryarea.shapes.Shapes;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeRectangle;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeSector;
import se.evralio.hsalearngeometryarea.shapes.shape.ShapeTriangle;
import se.evralio.hsalearngeometryarea.shapes.shapeview.ShapeView;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.button.HSaButtonView;
import se.evralio.hsautils.graphics.keyboard.HSaKeyType;
import se.evralio.hsautils.graphics.keyboard.HSaKeyboardView;
import se.evralio.hsautils.math.HSaMathReal;
import se.evralio.hsautils.misc.HSaMisc;

public class DemoHandler
{
    /**
     * Receives the demo's output: fake touches in the target view's own coordinates with a
     * MotionEvent action, pointer image changes, and pointer positions relative to the root view.
     */
    public interface DemoHandlerListener
    {
        void onFakeTouch(View view, int x, int y, int action);
        void onSetPointer(PointerType type);
        void onMovePointer(int x, int y);
    }

    /**
     * Move speeds are these factors times the screen diagonal, in pixels per second; see initJobs
     * for a worked value.
     */
    private static final float SPEED_FACTOR_MOVE = 0.8f;
    private static final float SPEED_FACTOR_SHOW = 0.4f;

    /**
     * Milliseconds: how long a click holds down, and the delay between animation steps of a move.
     */
    private static final int TIME_CLICK = 400;
    private static final int TIMER_INTERVAL_MOVE = 25;

    /**
     * Pauses in milliseconds, added as separate wait jobs after each kind of step.
     */
    private static final int WAIT_EXERCISE_START = 1500;
    private static final int WAIT_AFTER_MOVE_TO_KEY = 500;
    private static final int WAIT_AFTER_MOVE = 800;
    private static final int WAIT_DURING_SHOW = 100;
    private static final int WAIT_AFTER_KEY_CLICK = 500;
    private static final int WAIT_AFTER_SHOW = 800;
    private static final int WAIT_AFTER_MOVE_TO_BUTTON = 500;
    private static final int WAIT_AFTER_BUTTON_CLICK = 500;

    private DemoHandlerListener             mListener;

    private Activity                        mActivity;
    private View                            mRootView;
    private ShapeView                       mShapeView;
    private HSaButtonView                   mButtonNext;
    private HSaKeyboardView                 mKeyboard;

    /**
     * The script, run in list order; it is built once in the constructor and replayed by every
     * startDemo.
     */
    private ArrayList<Job>                  mJobs;
    private Exercise                        mExercise;

    /**
     * Index of the running job; -1 before the first, and advanced only by startNextJob.
     */
    private int                             mCurrentJob;
    /**
     * Created fresh by each startDemo because a cancelled Timer cannot schedule again; null until
     * then.
     */
    private Timer                           mTimer;

    /**
     * Pointer position relative to mRootView; onTouch tests this point against the three views.
     */
    private Point                           mCurrentPosition;
    /**
     * True between a down job and the next up job; while set, moves also send ACTION_MOVE.
     */
    private boolean                         mDown;

    /**
     * State of the move in progress, read by each handleMove tick: speed in pixels per second,
     * start and end points, and start time in milliseconds.
     */
    private float                           mMoveSpeed;
    private Point                           mMoveFromPosition;
    private Point                           mMoveToPosition;
    private long                            mTimeMoveStart;

    /**
     * View positions are read only when jobs run, so layout need not be finished here; only the
     * exercise and the job list are built now.
     */
    public DemoHandler(Activity activity, DemoHandlerListener listener, View rootView, ShapeView shapeView, HSaButtonView buttonNext, HSaKeyboardView keyboard)
    {
        mListener = listener;

        mActivity = activity;
        mRootView = rootView;
        mShapeView = shapeView;
        mButtonNext = buttonNext;
        mKeyboard = keyboard;

        mJobs = new ArrayList<Job>();
        mExercise = new Exercise(activity.getApplicationContext(), true);

        mCurrentJob = -1;
        mTimer = null;

        initExercise();
        initJobs();
    }

    /**
     * Restarts from the first job, since startNextJob advances -1 to 0. The leading instant job
     * runs on the calling thread before this returns, and the chain then continues on the Timer.
     */
    public void startDemo()
    {
        mTimer = new Timer();
        mCurrentJob = -1;
        startNextJob();
    }

    /**
     * Does nothing if startDemo was never called. A job already running on the Timer thread still
     * finishes its instant jobs, but its next schedule call fails quietly.
     */
    public void stopDemo()
    {
        if(mTimer != null)
        {
            mTimer.cancel();
        }
    }

    /**
     * Besides stopping, writes false to the global show-demo setting.
     */
    public void canceledByUser()
    {
        stopDemo();
        Globals.getGlobals(mActivity.getApplicationContext()).CurrentSettings.setShallShowDemo(false);
    }

    public Exercise getExercise() { return(mExercise); }

    /**
     * Builds three fixed questions, each with an empty correct-answer string, plus an empty
     * shape-type list. Colour ids are set by index, and the index follows the order in which the
     * shapes were added.
     */
    private void initExercise()
    {
        ArrayList<ShapeTypes>       shapeTypes = new ArrayList<ShapeTypes>();
        ArrayList<Question>         questions = new ArrayList<Question>();
        ArrayList<String>           correctAnswers = new ArrayList<String>();
        Shapes                      shapes;
        ShapeRectangle              rectangle;
        ShapeTriangle               triangle;
        ShapeSector                 sector;

        shapes = new Shapes();
        rectangle = new ShapeRectangle(-3, 2, 6, 4);
        shapes.addShape(rectangle);
        shapes.getShape(0).setColorId(2);
        questions.add(new Question(shapes, false, false, ""));
        correctAnswers.add("");

        shapes = new Shapes();
        rectangle = new ShapeRectangle(-2, 2, 4, 6);
        shapes.addShape(rectangle);
        triangle = new ShapeTriangle(new Point(-2, 2), new Point(2, 2), new Point(0, 2), new Point(0, 4));
        shapes.addShape(triangle);
        shapes.getShape(0).setColorId(1);
        shapes.getShape(1).setColorId(0);
        questions.add(new Question(shapes, false, false, ""));
        correctAnswers.add("");

        shapes = new Shapes();
        rectangle = new ShapeRectangle(-2, 3, 4, 6);
        shapes.addShape(rectangle);
        triangle = new ShapeTriangle(new Point(-2, -3), new Point(-2, 3), new Point(-2, 1), new Point(-4, 1));
        shapes.addShape(triangle);
        sector = new ShapeSector(new Point(2, 0), 3, 270, 180);
        shapes.addShape(sector);
        shapes.getShape(0).setColorId(0);
        shapes.getShape(1).setColorId(2);
        shapes.getShape(2).setColorId(1);
        questions.add(new Question(shapes, false, false, ""));
        correctAnswers.add("");

        mExercise.init(shapeTypes, questions, 0, correctAnswers);
    }

    /**
     * Every add helper appends its job followed by an optional wait, so the pause after a step is
     * a job of its own. Key jobs find their target by label text on mKeyboard, and grid moves
     * refer to positions on the shape view's grid.
     */
    private void initJobs()
    {
        // Gives the first touch and move a defined start of (0, 0) in root-view coordinates.
        mCurrentPosition = new Point(0, 0);
        mDown = false;

        // With a missing view no jobs are added, so startDemo finds an empty list and runs
        // nothing.
        if(HSaMisc.isAnyNull(mShapeView, mButtonNext, mKeyboard))
        {
            return;
        }

        Point           screenSize = HSaGraphicsHelper.getScreenSize(mActivity);

        // Example: a 1080 x 1920 screen has a diagonal of about 2203 px, so speedMove is about
        // 1762 px/s and speedShow about 705 px/s.
        float           speedMove = SPEED_FACTOR_MOVE * (float) Math.sqrt(screenSize.x * screenSize.x + screenSize.y * screenSize.y);
        float           speedShow = SPEED_FACTOR_SHOW * speedMove;

        Globals         globals = Globals.getGlobals(mActivity.getApplicationContext());
        HelperFont      helperFont = globals.CurrentHelperFont;

        String          buttonPlus = helperFont.getTextPlus();
        String          buttonMultiply = helperFont.getTextMultiply();
        String          buttonDivide = helperFont.getTextDivide();
        String          buttonShowAnswer = helperFont.getTextExerciseButtonShowAnswer();

        // The script opens and closes with PointerType.None; the first move comes after this 2000
        // ms wait.
        addSetPointerTypeJob(PointerType.None, 2000);

        // Speed 0 jumps straight to grid (0, 0) without animation. The up job that follows sends
        // ACTION_UP there if a view contains the point, and sets the Up image.
        addMoveToGridPositionJob(0, 0, 0, 100);
        addUpJob(WAIT_EXERCISE_START);

        addMoveToGridPositionJob(-3, -2, speedMove, WAIT_AFTER_MOVE);                                           // -> Square
        addMoveToGridPositionJob(3, -2, speedShow, WAIT_AFTER_MOVE);                                             // -> End of square
        addMoveToKeyCenterJob("6", speedMove, WAIT_AFTER_MOVE_TO_KEY);                                           // -> Button 6
        addClickJob(WAIT_AFTER_KEY_CLICK);

        // Confirm square
        addMoveToGridPositionJob(-3, 2, speedMove, WAIT_AFTER_MOVE);                                              // -> Square left corner, top
        addMoveToGridPositionJob(-3, -2, speedShow, WAIT_AFTER_MOVE);                                             // -> End of square
        addMoveToKeyCenterJob(buttonMultiply, speedMove, WAIT_AFTER_MOVE_TO_KEY);                                   // -> X button
        addClickJob(WAIT_AFTER_KEY_CLICK);

        addMoveToKeyCenterJob("4", speedMove, WAIT_AFTER_MOVE_TO_KEY);                                           // -> Button 4
        addClickJob(WAIT_AFTER_KEY_CLICK);

        // Show correct answer
        addMoveToKeyCenterJob(buttonShowAnswer, speedMove, WAIT_AFTER_MOVE_TO_KEY);                                   // -> Show answer button
        addClickJob(WAIT_AFTER_KEY_CLICK);

        addMoveToViewCenterJob(mButtonNext, speedMove, WAIT_AFTER_MOVE_TO_BUTTON);                                            // -> Next button
        addClickJob(WAIT_AFTER_BUTTON_CLICK);
        addWaitJob(WAIT_EXERCISE_START);

        // Draw rectangle
        addMoveToGridPositionJob(-3, 2, speedMove, WAIT_AFTER_MOVE);                                              // -> Square left corner, top
        addDownJob(500);
        addMoveToGridPositionJob(3, 2, speedShow, WAIT_AFTER_MOVE);                                             // -> Square right corner, top
        addUpJob(500);

        // Adjust the rectangle a bit
        addMoveToGridPositionJob(-2, 2, speedMove, WAIT_AFTER_MOVE);                                              // -> Square left corner, top
        addMoveToGridPositionJob(-2, -4, speedShow, WAIT_DURING_SHOW);                                           // -> Square left corner, bottom
        addMoveToGridPositionJob(2, -4, speedShow, WAIT_DURING_SHOW);                                            // -> Square right corner, bottom
        addMoveToGridPositionJob(2, 2, speedShow, WAIT_DURING_SHOW );                                            // -> Square right corner, top

        // Confirm the rectangle
        addMoveToGridPositionJob(-2, 2, speedShow, WAIT_AFTER_MOVE);                                             // -> Square
        addMoveToKeyCenterJob("2", speedMove, WAIT_AFTER_MOVE_TO_KEY);                                                // -> Button 2
        addClickJob(WAIT_AFTER_KEY_CLICK);
        addMoveToKeyCenterJob("4", speedMove, WAIT_AFTER_MOVE_TO_KEY);                                               // -> Button 4
        addClickJob(WAIT_AFTER_KEY_CLICK);

        // Draw triangle
        addMoveToGridPositionJob(-2, 2, speedMove, WAIT_AFTER_MOVE);                                              // -> Square left corner, top
        addMoveToGridPositionJob(2, 2, speedShow, WAIT_DURING_SHOW);                                             // -> Square right corner, top
        addMoveToGridPositionJob(0, 4, speedShow, WAIT_DURING_SHOW);                                            // -> Square top

        // Confirm the triangle
        addMoveToGridPositionJob(-2, 2, speedShow, WAIT_AFTER_MOVE);                                             // -> Square
        addMoveToKeyCenterJob(buttonPlus, speedMove, WAIT_AFTER_MOVE_TO_KEY);                 // -> Plus button
        addClickJob(WAIT_AFTER_KEY_CLICK);
        addMoveToKeyCenterJob("4", speedMove, WAIT_AFTER_MOVE_TO_KEY);                                     // -> Button 4
        addClickJob(WAIT_AFTER_KEY_CLICK);
        addMoveToKeyCenterJob(buttonMultiply, speedMove, WAIT_AFTER_MOVE_TO_KEY);                     // -> Multiply button
        addClickJob(WAIT_AFTER_KEY_CLICK);
        addMoveToKeyCenterJob("2", speedMove, WAIT_AFTER_MOVE_TO_KEY);                                     // -> Button 2
        addClickJob(WAIT_AFTER_KEY_CLICK);
        addMoveToKeyCenterJob(buttonDivide, speedMove, WAIT_AFTER_MOVE_TO_KEY);                           // -> Divide button
        addClickJob(WAIT_AFTER_KEY_CLICK);
        addMoveToKeyCenterJob("2", speedMove, WAIT_AFTER_MOVE_TO_KEY);                                     // -> Button 2
        addClickJob(WAIT_AFTER_KEY_CLICK);

        // Show correct answer
        addMoveToKeyCenterJob(buttonShowAnswer, speedMove, WAIT_AFTER_MOVE_TO_KEY);                                   // -> Show answer button
        addClickJob(WAIT_AFTER_KEY_CLICK);

        addMoveToViewCenterJob(mButtonNext, speedMove, WAIT_AFTER_MOVE_TO_BUTTON);
        addClickJob(WAIT_AFTER_BUTTON_CLICK);
        addWaitJob(WAIT_EXERCISE_START);

        // Jump to center point
        addMoveToGridPositionJob(0, 0, speedMove, WAIT_AFTER_MOVE);
        addWaitJob(1000);

        // Show question mark pointer
        addSetPointerTypeJob(PointerType.QuestionMark, 2000);

        // Closing part: a click at grid (5.5, -5.5), then three presses each held 2000 ms before
        // release, then a 5000 ms pause.
        addSetPointerTypeJob(PointerType.Up, 500);
        addMoveToGridPositionJob(5.5f, -5.5f, speedMove, WAIT_AFTER_MOVE);
        addClickJob(500);
        addMoveToGridPositionJob(-2.5f, -1, speedMove, WAIT_AFTER_MOVE);
        addDownJob(2000);
        addUpJob(500);
        addMoveToGridPositionJob(0, -1, speedMove, WAIT_AFTER_MOVE);
        addDownJob(2000);
        addUpJob(500);
        addMoveToGridPositionJob(3, -1, speedMove, WAIT_AFTER_MOVE);
        addDownJob(2000);
        addUpJob(500);
        addWaitJob(5000);

        // A zero wait adds no wait job, so the script ends right after this job, when startNextJob
        // runs past the end of the list.
        addSetPointerTypeJob(PointerType.None, 0);
    }

    /**
     * Called at the end of every job; an index past the end is ignored, and that is how the demo
     * finishes.
     */
    private void startNextJob()
    {
        mCurrentJob++;

        if(mCurrentJob >= 0 && mCurrentJob < mJobs.size())
        {
            handleJob(mCurrentJob);
        }
    }

    /**
     * Runs one job by its type. Instant jobs recurse into startNextJob themselves, while move and
     * wait jobs leave that call to a later Timer task.
     */
    private void handleJob(int job)
    {
        if(job >= mJobs.size())
        {
            return;
        }

        final Job jobObject = mJobs.get(job);

        // Down, up and pointer-type jobs update state, notify the listener and recurse on the same
        // thread, so consecutive instant jobs run in one call chain.
        if(jobObject instanceof JobDown)
        {
            mDown = true;
            onTouch(MotionEvent.ACTION_DOWN);
            setPointerImage(PointerType.Down);
            startNextJob();
        }
        else if(jobObject instanceof JobUp)
        {
            mDown = false;
            onTouch(MotionEvent.ACTION_UP);
            setPointerImage(PointerType.Up);
            startNextJob();
        }
        else if(jobObject instanceof JobSetPointerType)
        {
            setPointerImage(((JobSetPointerType) jobObject).getPointerType());
            startNextJob();
        }
        else if(jobObject instanceof JobMoveToViewCenter)
        {
            JobMoveToViewCenter job2 = (JobMoveToViewCenter) jobObject;

            if(job2.getToView() == mButtonNext)
            {
                // The centre point is shifted into root-view coordinates by the button's offset
                // from the root view.
                Point point = mButtonNext.getCenterPoint();
                Point offset = getScreenOffset(mButtonNext);
                point.offset(offset.x, offset.y);

                startMoveJob(point, job2.getSpeed());
            }
        }
        else if(jobObject instanceof JobMoveToKeyCenter)
        {
            JobMoveToKeyCenter job2 = (JobMoveToKeyCenter) jobObject;
            String key = job2.getKey();
            // Only keys of type Normal are searched, by their label text.
            Point point = mKeyboard.getCenterPointForKey(HSaKeyType.Normal, key);
            if(point != null)
            {
                Point offset = getScreenOffset(mKeyboard);
                point.offset(offset.x, offset.y);

                startMoveJob(point, job2.getSpeed());
            }
        }
        else if(jobObject instanceof JobMoveToGridPosition)
        {
            JobMoveToGridPosition job2 = (JobMoveToGridPosition) jobObject;
            PointF pos = job2.getToPosition();
            // Grid coordinates become canvas pixels of the shape view, copied into a new Point
            // before the view's screen offset is added.
            Point point = new Point(mShapeView.getCanvasPoint(pos.x, pos.y));
            Point offset = getScreenOffset(mShapeView);
            point.offset(offset.x, offset.y);

            startMoveJob(point, job2.getSpeed());
        }
        else if(jobObject instanceof JobWait)
        {
            // The only job that waits. After stopDemo, schedule ends the chain at the next wait or
            // move tick.
            schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    startNextJob();
                }
            }, ((JobWait) jobObject).getWait());
        }
    }

    /**
     * Sends one fake touch at mCurrentPosition to the first view containing it, checked in the
     * order shape view, next button, keyboard; a point outside all three sends nothing. Example:
     * shape view offset (0, 300) and pointer (120, 450) give local (120, 150).
     */
    private void onTouch(int type)
    {
        if(mListener != null)
        {
            int x;
            int y;

            if(isInside(mCurrentPosition, mShapeView))
            {
                Point pos = getScreenOffset(mShapeView);
                x = mCurrentPosition.x - pos.x;
                y = mCurrentPosition.y - pos.y;
                mListener.onFakeTouch(mShapeView, x, y, type);
            }
            else if(isInside(mCurrentPosition, mButtonNext))
            {
                Point pos = getScreenOffset(mButtonNext);
                x = mCurrentPosition.x - pos.x;
                y = mCurrentPosition.y - pos.y;
                mListener.onFakeTouch(mButtonNext, x, y, type);
            }
            else if(isInside(mCurrentPosition, mKeyboard))
            {
                Point pos = getScreenOffset(mKeyboard);
                x = mCurrentPosition.x - pos.x;
                y = mCurrentPosition.y - pos.y;
                mListener.onFakeTouch(mKeyboard, x, y, type);
            }
        }
    }

    /**
     * With speed 0 or less the pointer jumps at once, and the next job starts before the jump is
     * reported below. Otherwise handleMove ticks animate the move and start the next job when it
     * ends, so the ACTION_MOVE and position reported here are for the starting point.
     */
    private void startMoveJob(Point toPoint, float speed)
    {
        if(speed <= 0)
        {
            mCurrentPosition = new Point(toPoint);
            startNextJob();
        }
        else
        {
            mMoveFromPosition = new Point(mCurrentPosition);
            mMoveToPosition = new Point(toPoint);
            mMoveSpeed = speed;
            mTimeMoveStart = System.currentTimeMillis();
            startMoveTimer();
        }

        if(mDown)
        {
            onTouch(MotionEvent.ACTION_MOVE);
        }

        setPointerPosition();
    }

    private void setPointerImage(PointerType pointerType)
    {
        if(mListener != null)
        {
            mListener.onSetPointer(pointerType);
        }
    }

    /**
     * Reports a copy of mCurrentPosition in root-view coordinates.
     */
    private void setPointerPosition()
    {
        if(mListener != null)
        {
            Point pointerPosition = new Point(mCurrentPosition);
            mListener.onMovePointer(pointerPosition.x, pointerPosition.y);
        }
    }

    /**
     * Position is computed from elapsed time, not tick count. Example: from (0, 0) to (300, 400)
     * the distance is 500; at 1000 px/s and 250 ms elapsed, 250 px is traversed, q is 0.5 and the
     * pointer is at (150, 200). The move ends after 500 ms.
     */
    private void handleMove()
    {
        double pointsDistance = HSaMathReal.pointDistance(mMoveFromPosition, mMoveToPosition);
        double pathTraversed = mMoveSpeed * ((System.currentTimeMillis() - mTimeMoveStart) / 1000.0);

        // Ends when the target is reached, when start and end coincide (which also keeps the
        // division below away from zero), or when elapsed time is negative because the system
        // clock went back.
        if(pathTraversed >= pointsDistance || pointsDistance <= 0 || pathTraversed < 0)   // Done
        {
            mCurrentPosition = new Point(mMoveToPosition);

            if(mDown)
            {
                onTouch(MotionEvent.ACTION_MOVE);
            }

            setPointerPosition();
            startNextJob();
        }
        else   // Moves in progress
        {
            // Truncation to int can leave the pointer up to a pixel short; the final tick sets the
            // exact target.
            double q = pathTraversed / pointsDistance;

            mCurrentPosition = new Point((int) (mMoveFromPosition.x + q * (mMoveToPosition.x - mMoveFromPosition.x)),
                    (int) (mMoveFromPosition.y + q * (mMoveToPosition.y - mMoveFromPosition.y)));

            if(mDown)
            {
                onTouch(MotionEvent.ACTION_MOVE);
            }

            setPointerPosition();

            // Each tick schedules the next one, so ticks come about every 25 ms plus the time the
            // work takes.
            startMoveTimer();
        }
    }

    private void startMoveTimer()
    {
        schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                handleMove();
            }
        }, TIMER_INTERVAL_MOVE);
    }

    /**
     * Calling schedule on a cancelled timer throws, so once stopDemo has run nothing more is
     * scheduled and the job chain ends here.
     */
    private void schedule(TimerTask task, long delay)
    {
        try
        {
            mTimer.schedule(task, delay);
        }
        catch(IllegalStateException e)   // The demo was stopped
        {
        }
    }

    /**
     * Each add helper appends its job and then, through addWaitJob, an optional pause.
     */
    private void addDownJob(int wait) { mJobs.add(new JobDown()); addWaitJob(wait); }

    private void addUpJob(int wait) { mJobs.add(new JobUp()); addWaitJob(wait); }

    private void addSetPointerTypeJob(PointerType pointerType, int wait) { mJobs.add(new JobSetPointerType(pointerType)); addWaitJob(wait); }

    private void addMoveToViewCenterJob(View view, float speed, int wait)
    {
        mJobs.add(new JobMoveToViewCenter(view, speed));
        addWaitJob(wait);
    }

    private void addMoveToKeyCenterJob(String keyText, float speed, int wait)
    {
        mJobs.add(new JobMoveToKeyCenter(keyText, speed));
        addWaitJob(wait);
    }

    private void addMoveToGridPositionJob(float x, float y, float speed, int wait)
    {
        mJobs.add(new JobMoveToGridPosition(x, y, speed));
        addWaitJob(wait);
    }

    /**
     * A wait of 0 or less adds nothing, so the previous job chains straight to the next.
     */
    private void addWaitJob(int wait) { if(wait > 0) { mJobs.add(new JobWait(wait)); } }

    /**
     * A click is: down, hold for 400 ms, up, then the given pause. The zero waits on down and up
     * stop them from adding extra pauses of their own.
     */
    private void addClickJob(int waitAfter)
    {
        addDownJob(0);
        addWaitJob(TIME_CLICK);
        addUpJob(0);
        addWaitJob(waitAfter);
    }

    /**
     * Bounds include the right and bottom edges, so a point on a shared edge goes to whichever
     * view onTouch checks first.
     */
    private boolean isInside(Point point, View view)
    {
        Point pos = getScreenOffset(view);

        return(point.x >= pos.x && point.x <= pos.x + view.getWidth() &&
                point.y >= pos.y && point.y <= pos.y + view.getHeight());
    }

    /**
     * Top-left corner of the view relative to mRootView, found by subtracting the two on-screen
     * locations; every pointer position uses this frame.
     */
    private Point getScreenOffset(View view)
    {
        int[] viewPos = new int[2];
        view.getLocationOnScreen(viewPos);

        int[] rootPos = new int[2];
        mRootView.getLocationOnScreen(rootPos);

        return(new Point(viewPos[0] - rootPos[0], viewPos[1] - rootPos[1]));
    }
}
