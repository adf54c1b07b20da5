/*
 * A GridView of desktop tiles that rebinds its long-press and click listeners on each touch-down.
 * A long-press turns on the adapter's delete markers, shakes the tile and records its position as
 * the start of a move. A click first sends a click-count request through HCRemoteEngine, then
 * either hides the delete markers or launches the tile's activity. OnMove slides the tiles between
 * the start and drop positions one cell each and, when the last slide ends, swaps the two entries
 * in DateAdapter; isMoving blocks new moves until then. A translucent mirror image can be shown,
 * moved and removed through WindowManager.
 */
package com.valbeno.zt.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.valbeno.zt.HCRemoteEngine;
import com.valbeno.zt.HCRequestParam;
import com.valbeno.zt.HCResponseInfo;
import com.valbeno.zt.HCResponseParser;
import com.valbeno.zt.R;
import com.valbeno.zt.healthmms.HealthMmsError;
import com.valbeno.zt.healthmms.HealthMmsRemoteEngineListener;
import com.valbeno.zt.healthmms.HealthMmsResponseArticleResult;
import com.valbeno.zt.healthmms.HealthMmsResponseChannelListResult;
import com.valbeno.zt.healthmms.HealthMmsResponseChannelResult;
import com.valbeno.zt.healthmms.HealthMmsResponseFavListResult;
import com.valbeno.zt.healthmms.HealthMmsResponseMmsFavResult;
import com.valbeno.zt.healthmms.HealthMmsResponseMmsListResult;
import com.valbeno.zt.healthmms.HealthMmsResponseMmsZanResult;

public class DragGrid extends GridView implements HCRemoteEngine.HCRemoteEngineListener, HealthMmsRemoteEngineListener {
    /*
     * drag相关变量
     */
    private boolean mNeedShake = false;  // 为true时抖动动画循环执行
    private boolean mStartShake = false; // 是否开始抖动
    private int mLastX;                  // 记录前一次Touch的X坐标，用于刷新图标位置
    private int mLastY;                  // 记录前一次Touch的Y坐标，用于刷新图标位置
    /**
     * Counts shake calls; its value modulo 5 picks one of the five DEGREE_ angles, so successive
     * long-presses swing by different amounts.
     */
    private int mCount = 0;

    /**
     * Swing angles in degrees cycled by shakeAnimation; each swing runs from +angle to -angle or
     * back.
     */
    private static final float DEGREE_0 = 1.8f; 
    private static final float DEGREE_1 = -2.0f; 
    private static final float DEGREE_2 = 2.0f; 
    private static final float DEGREE_3 = -1.5f; 
    private static final float DEGREE_4 = 1.5f; 

    private static final int ANIMATION_DURATION = 80; // 抖动动画时长
    private static final int ICON_WIDTH = 80;	 // 图标的宽
    private static final int ICON_HEIGHT = 94;	 // 图标的高
    /**
     * Screen density scale set by setAdapter; it multiplies ICON_WIDTH and ICON_HEIGHT to put the
     * shake pivot at the icon centre in pixels.
     */
    float mDensity;

    /**
     * Tiles that can be sent to the last slot by dragging downward; -1 means no such tile (see
     * OnMove).
     */
    private int specialPosition = -1;
    private int leftBottomPosition = -1;

    /*
     * 移动图标相关变量
     */
    private int startPosition;		     // 刚进入OnMove前，dragPoint指向的Position
    private int Remainder;
    /**
     * Items per row for OnMove's row test: position / nColumns is the row, so with 2 columns
     * positions 2 and 3 are both row 1.
     */
    private int nColumns = 2;
    private int nRows;

    /*
     * 复合进行drag和move
     */
    private int dragPosition; 	          // 当前ViewPager下，DragPoint指向的图标Position下表
    private int dropPosition;             // 当前ViewPager下，DropPoint指向的图标Position下表
    private int holdPosition;             // 当前被移动的相邻图标Position下表
    private int itemTotalCount;			  // DragGrid的总位置个数

    /**
     * True from the start of a move until the last slide ends and the adapter swap is done; OnMove
     * returns at once while it is set.
     */
    private boolean isMoving = false;
    
	/*
	 * 实现拖动效果的View
	 */
	private ImageView dragImageView = null;	// 被拖动的镜像
	private ViewGroup dragItemView = null;
	
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams windowParams = null;


    boolean flag = false; // 长按标识
    
    private DateAdapter adapter;	      // 页面数据适配器
    private MainWin8StyleActivity.MyViewPagerAdapter pageAdapter;   // ViewPager的数据适配器

    private boolean isCountXY = true;

    /**
     * Y coordinates of the special and left-bottom tiles; -1 makes OnMove measure the downward
     * offset from mLastY instead.
     */
    private int leftBtmItemY;
    private int specialItemY;

    /**
     * Downward offset in pixels that sends a special or left-bottom drag to the last item.
     */
    private int halfItemWidth;
    private int ytoy;
    private int xtox;

    /**
     * Pending click-count request; getClickCount cancels it before starting another.
     */
    private HCRemoteEngine click_remote_engine;
        
    /**
     * Used to launch tile activities and to build click-count requests; the constructors leave it
     * null, so it must be assigned before the first item click.
     */
    public Context context;
    
    public DragGrid(Context context) {
        super(context);
    }
    
    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * This overload takes different parameters from GridView.setAdapter; only through it are the
     * density and the ViewPager adapter stored.
     */
    public void setAdapter(MainWin8StyleActivity.MyViewPagerAdapter pageAdapter,
            DateAdapter adapter, float density) {
        this.pageAdapter = pageAdapter;
        this.adapter = adapter;
        this.mDensity = density;
        super.setAdapter(adapter);
    }
    
    /*
     * 设置长按的标识符
     */
    public void setLongFlag(boolean flag) {
        this.flag = flag;
    }

    
    /**
     * Rotates v about the icon centre: mra swings +degree to -degree, mrb the reverse, 80 ms each.
     * For example mCount 2 picks 2.0 degrees, and at density 2 the pivot is (80, 94) pixels.
     */
    private void shakeAnimation(View v)
    {
        float degree;

        switch(mCount++ % 5) {
        case 0: degree = DEGREE_0; break;
        case 1: degree = DEGREE_1; break;
        case 2: degree = DEGREE_2; break;
        case 3: degree = DEGREE_3; break;
        default: degree = DEGREE_4; break;
        }
        
        /*
         * 以图标中心为轴来回转动角度degree，时长ANIMATION_DURATION
         */
        RotateAnimation mra = new RotateAnimation(degree, -degree, mDensity*ICON_WIDTH/2, mDensity*ICON_HEIGHT/2);
        RotateAnimation mrb = new RotateAnimation(-degree, degree, mDensity*ICON_WIDTH/2, mDensity*ICON_HEIGHT/2);

        mra.setDuration(ANIMATION_DURATION);
        mrb.setDuration(ANIMATION_DURATION);

        // Each end callback resets its own animation and starts the opposite swing while
        // mNeedShake is true, giving a continuous shake; when it is false the current swing is the
        // last.
        mra.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                if ( mNeedShake == true)
                {
                    mra.reset();
                    v.startAnimation(mrb);
                }
            }
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mrb.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                if ( mNeedShake == true)
                {
                    mrb.reset();
                    v.startAnimation(mra);
                }
            }
            public void onAnimationRepeat(Animation animation) {
            }
        });
        
        v.startAnimation(mra);
    }

    /*
     * 定义DragGridView的OnItemLongClickListener接口，用来处理长按条目事件
     */
    public boolean setOnItemLongClickListener(MotionEvent ev) {
        // Despite its name this takes a MotionEvent: it installs fresh long-click and click
        // listeners, then returns the default interception result for ev, so binding them does not
        // change which touches are intercepted.
        setOnItemLongClickListener(new OnItemLongClickListener() {

            public boolean onItemLongClick(
                    AdapterView<?> parent, View view, int position, long id) {

                // Markers are switched on only once; a repeated long-press still shakes the tile.
                if (!adapter.isIsdeleteshow()) {
                    adapter.showDeleteImg(true);
                }
                
                shakeAnimation(view);
                // All three positions restart at the pressed tile, so the next OnMove measures
                // from here.
                startPosition = dragPosition = dropPosition = position;
                
                // Returning true consumes the long-press, so no item click fires for the same
                // gesture.
                return true;
            }

        });
        
        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                DateAdapter d = (DateAdapter) DragGrid.this.getAdapter();
                Desktop desktop = d.lstDate.get(position);

                // The click is reported before the delete-mode check, so a tap that only hides the
                // markers is counted too.
                getClickCount(desktop.getModelId());
                
                if (adapter.isIsdeleteshow()) {
                   adapter.showDeleteImg(false);  // 隐藏删除图标
                } else {            
                    // 根据Desktop拿到类名并启动对应的Activity
                    try {
                        // getPackageName must hold a fully qualified activity class name; if
                        // Class.forName fails the trace is printed and nothing is launched.
                        context.startActivity(new Intent(context, Class.forName(desktop.getPackageName())));
                    }
                    catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        
        return super.onInterceptTouchEvent(ev);
    }

    public void GetItemShadow(int x, int y) {
    }

    /*
     * 如果action为ACTION_DOWN，就绑定长按和点击事件
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN rebinds the listeners; every action still ends with the default
        // interception result.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            return setOnItemLongClickListener(ev);
        }
        
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
          return super.onTouchEvent(ev);
    }
    
    /*
     * 根据位图和当前移动的坐标生成拖动图片
     */
    private void startDrag(Bitmap bm, int x, int y) {
        // Removes any earlier mirror so only one overlay exists; dragItemView must already be set.
        stopDrag();

        /*
         *  提供拖拽镜像图片的重新定位
         */
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = dragItemView.getLeft() + 8;
        // The mirror sits 8 px right of the tile and 45 times Configure.screenDensity below its
        // top; at density 2 and top 100 that is y 190.
        windowParams.y = dragItemView.getTop() + (int)(45.0f*Configure.screenDensity);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.alpha = 0.8f;
        
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.main_win8_item);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Added to the window manager rather than to this grid, so it floats above the layout and
        // must be taken away by stopDrag.
        windowManager.addView(iv, windowParams);
        dragImageView = iv;
    }

    /*
     * 根据touch位置计算dropPosition，
     * 然后把dragPosition与dropPosition之间的图标逐个平移，
     * 最后一个动画结束时交换adapter中的数据
     */
    public void OnMove(int x, int y) {
        // Moves tiles for a touch at (x, y); calls made while a previous move is still animating
        // are dropped.
        if (isMoving) {
            return;
        }
        // pointToPosition returns -1 when no item lies under the point.
        int TempPosition = pointToPosition(x, y);
        
        // Example: specialItemY 300, halfItemWidth 60 and y 430 give 430 - 300 - 60 = 70, at least
        // 60, so a drag of the special tile drops on itemTotalCount - 1.
        int sOffsetY = (specialItemY == -1) ? y - mLastY : y - specialItemY - halfItemWidth;
        int lOffsetY = (leftBtmItemY == -1) ? y - mLastY : y - leftBtmItemY - halfItemWidth;

        // 特殊项向下偏移超过半个图标宽时，drop一律移动至最后一项
        if (TempPosition == -1 || TempPosition == dragPosition) {
            // If neither special case applies, the previous dropPosition is kept, so hovering over
            // empty space keeps the last target.
            dropPosition = (specialPosition != -1 && dragPosition == specialPosition && sOffsetY >= halfItemWidth)
                          ? itemTotalCount - 1
                          : (leftBottomPosition != -1 && dragPosition == leftBottomPosition && lOffsetY >= halfItemWidth)
                            ? itemTotalCount - 1 : dropPosition;
        }
        else {
            dropPosition = TempPosition;
        }
                              
        // 保证dragPosition在移动实现前，一直指向startPosition
        if (dragPosition != startPosition) {
            dragPosition = startPosition;
        }
        
        // 移动的item个数
        int MoveNum = dropPosition - dragPosition;

        // With dragPosition just reset to startPosition the first branch applies, so MoveNum stays
        // drop minus start; start 1 and drop 4 give 3 slides.
        MoveNum = (dragPosition == startPosition)
                ? MoveNum : ((dragPosition == dropPosition) ? 0 : MoveNum);
        
        if (MoveNum != 0) {
            // Set before the loop so touches arriving while the slides are queued are ignored.
            isMoving = true;
            int itemMoveNum = Math.abs(MoveNum);

            for (int i = 0; i < itemMoveNum; i++) {
                // X轴偏移与Y轴偏移，作为move操作执行动画的offset
                // MoveNum > 0代表需要向左移动控件，包括兼顾了换行下偏移量的计算
                // MoveNum < 0代表需要向右移动控件，包括兼顾了换行上偏移量的计算
                float Xoffset, Yoffset;   
                
                // Forward: the next tile moves one cell back, in units of its own size. With 2
                // columns, 0 to 1 stays in a row, giving (-1, 0); 1 to 2 crosses rows, giving (+1,
                // -1), from the start of row 1 to the end of row 0.
                if (MoveNum > 0) {
                    holdPosition = dragPosition + 1;
                    Xoffset = dragPosition / nColumns == holdPosition / nColumns ? -1 : nColumns - 1;
                    Yoffset = dragPosition / nColumns == holdPosition / nColumns ? 0 :-1;
                }
                else {
                    // Backward: 2 to 1 crosses rows, giving (-1, +1), from the end of row 0 to the
                    // start of row 1.
                    holdPosition = dragPosition - 1;
                    Xoffset = dragPosition / nColumns == holdPosition / nColumns ? 1 :-(nColumns - 1);
                    Yoffset = dragPosition / nColumns == holdPosition / nColumns ? 0 : 1;
                }
                
                // holdPosition所在的item view
                ViewGroup moveView = (ViewGroup)getChildAt(holdPosition);    
                // 获取移动前后Item的X, Y位置偏移动画
                Animation animation = getMoveAnimation(Xoffset, Yoffset);

                // 把moveView的item放在animation动画的终点位置
                moveView.startAnimation(animation);

                // After itemMoveNum steps dragPosition equals dropPosition.
                dragPosition = holdPosition;
                
                if (dragPosition == dropPosition) {
                    // The string form of the final slide lets its end callback be told apart from
                    // the earlier ones.
                    LastAnimationID = animation.toString();
                }

                // adapter会起到实现移动的作用
                final DateAdapter adapter = (DateAdapter)getAdapter();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        String animaionID = animation.toString();
                        
                        // Only the final slide commits: it swaps start and drop in the adapter,
                        // makes the drop the new start and clears isMoving.
                        if (animaionID.equalsIgnoreCase(LastAnimationID)) {
                            // Swap adapter item
                            adapter.exchange(startPosition, dropPosition);
                            startPosition = dropPosition;

                            isMoving = false;
                        }
                    }
                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationStart(Animation animation) {
                        isMoving = true;
                    }
                });
            }
        }
    }

    private String LastAnimationID;
    /**
     * 平移动画
     * @param Xoffset
     *            X轴偏移
     * @param Yoffset
     *            Y轴偏移
     * @return
     */
    public Animation getMoveAnimation(float Xoffset, float Yoffset) {
        // RELATIVE_TO_SELF makes an offset of 1.0 one tile width or height, so (-1, 0) moves a
        // tile exactly one cell left.
        TranslateAnimation go = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, Xoffset,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, Yoffset);
        go.setFillAfter(true);            // 不复位
        go.setDuration(300);   // 执行时间
        return go;
    }

    /*
     * 放下拖动项
     */
    private void onDrop(int x, int y) {
        // Shows the dropped item again and redraws; hideDropItem does the reverse.
        final DateAdapter adapter = (DateAdapter)getAdapter();
        adapter.showDropItem(true);
        adapter.notifyDataSetChanged();
    }

    /*
     * 拖动变化
     */
    private void onDrag(int x, int y) {
        // A mirror exists only after startDrag, which also created windowParams and windowManager.
        // Example: x 200, mLastX 150, xtox 0 and tile left 10 give 200 - 150 - 0 + 10 + 8 + 50 =
        // 118.
        if (dragImageView != null) {
            windowParams.alpha = 0.8f;
            windowParams.x = x-mLastX-xtox+dragItemView.getLeft()+8+50;
            windowParams.y = y-mLastY-ytoy+dragItemView.getTop()+(int)(45.0f*Configure.screenDensity)+130;
            windowManager.updateViewLayout(dragImageView, windowParams);  // 更新镜像的位置
        }        
    }

    /*
     * 停止拖动，回收镜像资源
     */ 
    private void stopDrag() {
        // The null check makes repeat calls, including the one at the start of startDrag, do
        // nothing when no mirror is shown.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    private void hideDropItem() {
        ((DateAdapter)getAdapter()).showDropItem(false);
    }

    private void getClickCount(int LogType) {
        // Only the latest click's request stays pending.
        if (click_remote_engine != null) {
            click_remote_engine.cancel();
            click_remote_engine = null;
        }
        
        // The tile's model id is sent as the logType value.
        HCRequestParam req_param = new HCRequestParam();

        // 请求中的参数：logType
        req_param.addKeyValue("logType", LogType);
                              
        HCResponseParser parser = new HCResponseParser();
        // This grid is the listener, and its engine callbacks have empty bodies, so the outcome of
        // the request is not used.
        click_remote_engine = new HCRemoteEngine(context, "GRZX_ZTBIT", req_param, this, parser);
        click_remote_engine.setInterfaceURL("http://stats.example/App.ashx");
        click_remote_engine.excute();
    }
    
	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine, HCResponseInfo respone) {
	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine, HCRemoteEngine.HCRemoteEngineError error) {
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine) {
	}

	@Override
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result) {
	}

	@Override
	public void OnGetMmsListFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result) {
	}

	@Override
	public void OnGetTopMmsListFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetMmsChannelListOK(HealthMmsResponseChannelListResult result) {
	}

	@Override
	public void OnGetMmsChannelListFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetMmsChannelOK(HealthMmsResponseChannelResult result) {
	}

	@Override
	public void OnGetMmsChannelFalied(HealthMmsError error) {
	}

	@Override
	public void OnSetMmsFavOK(HealthMmsResponseMmsFavResult result) {
	}

	@Override
	public void OnSetMmsFavFalied(HealthMmsError error) {
	}

	@Override
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result) {
	}

	@Override
	public void OnSetMmsZanFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetMmsFavListOK(HealthMmsResponseFavListResult result) {
	}

	@Override
	public void OnGetMmsFavListFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetMmsArticleOK(HealthMmsResponseArticleResult result) {
	}

	@Override
	public void OnGetMmsArticleFalied(HealthMmsError error) {
	}
	
	@Override
	public void OnGetClickCountFalied(HealthMmsError error) {
	}

	@Override
	public void OnGetClickCountOK(HealthClickCountResponseResult result) {
	}

	@Override
	public void OnGetTopADOK(HealthMmsResponseMmsListResult result) {
	}

	@Override
	public void OnGetTopADFalied(HealthMmsError error) {
	}
}
