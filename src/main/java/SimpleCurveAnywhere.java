/*
 * Samples the subclass's fX at integer steps 0..xRange, rescales those samples to fit yRange, and
 * draws them from the origin (xInit, yInit) either as a polyline or as a filled polygon. The
 * constructor and both range setters call quantization, so the samples are refreshed whenever a
 * range changes; setXInit and setYInit only move the origin. Because draw and quantization index
 * y[xRange] in arrays of 260, xRange must stay at or below 259.
 */
import java.awt.Color;
import java.awt.Graphics;

public abstract class SimpleCurveAnywhere{

    int xInit;       // 原点的x坐标
    int yInit;       // 原点的y坐标

    int xRange;      // x轴的范围
    int yRange;      // y轴的范围
    double y[] = new double[260]; // 量化后的函数值
    double yM[] = new double[260];
    double yy[] = new double[260]; // 量化前的函数值

    private boolean isHorizon;  // 是否是水平向量
    private boolean xDirection; // x轴的方向

    /**
     * Set once in the constructor; setYInit does not update it.
     */
    int yInitTemp;      // 初始的yInit

    public SimpleCurveAnywhere (int xInit, int yInit, int xRange, int yRange, boolean isHorizon, boolean xDirection){

        this.xInit = xInit;
        this.yInit = yInit;

        this.xRange = xRange;
        this.yRange = yRange;

        this.isHorizon = isHorizon;       //是水平向量
        this.xDirection = xDirection;     //x轴的方向 true: 正方向; false: 反方向
        this.yInitTemp = this.yInit;
        quantization ();                  // 量化函数
    }

    protected abstract double fX (double x);               // 函数 fx

    public void setXInit(int xInit) {
        this.xInit = xInit;
    }

    public void setYInit(int yInit) {
        this.yInit = yInit;
    }

    public int getXRange() {
        return xRange;
    }

    public void setXRange(int xRange) {
        this.xRange = xRange;
        quantization ();                  // 量化函数

    }

    public void setYRange(int yRange) {
        this.yRange = yRange;
        quantization ();                  // 量化函数
    }

    public double getYi(int i){
        return y[i];
    }

    public void draw (Graphics g, Color color){   //绘制函数图象

        g.setColor (color);

        // In horizontal mode, sample i is the pixel offset along x and its value rises above
        // yInit; in vertical mode, the value is an x offset and i moves up from yInit when
        // xDirection is true and down when it is false.
        if (isHorizon) {
        	if (xDirection) {
	        	for (int i = 0; i<xRange; i++)
		            g.drawLine (xInit + i, yInit - (int)y[i],
		                        xInit + (i+1), yInit - (int)y[i+1]);
        	} else {
	        	for (int i = 0; i<xRange; i++)
		            g.drawLine (xInit - i, yInit - (int)y[i],
		                        xInit - (i+1), yInit - (int)y[i+1]);
	        }

        } else {

        	if (xDirection) {
	        	for (int i = 0; i<xRange; i++)
		            g.drawLine (xInit + (int)y[i], yInit - i,
		                        xInit + (int)y[i+1], yInit - (i+1));
	        } else {
	        	for (int i = 0; i<xRange; i++)
					g.drawLine (xInit + (int)y[i], yInit + i,
			                    xInit + (int)y[i+1], yInit + (i+1));
			}
        }
    }

    public void drawArea (Graphics g, Color color, boolean drawBlank){   //绘制函数图象下方的区域

    	// A horizontal curve with a negative direction matches no branch, so nothing is filled.
    	if (!isHorizon) {
			//竖直向量
			//绘制曲线下方时的多边形的点
			int[] x_long = new int[xRange + 2];

			if (xDirection) {
				for (int i = 0; i < xRange; i++) {
					x_long[i] = this.yInit - i;
				}
			}else {
				for (int i = 0; i < xRange; i++) {
					x_long[i] = this.yInit + i;
				}
			}

			int[] y_width = new int[260];

			for (int i = 0; i < xRange; i++) {
				y_width[i] = (int)(Math.round(y[i])) + this.xInit;
			}

			//多出来2个点
			x_long[xRange] = x_long[xRange - 1];
			x_long[xRange + 1] = this.yInit;

			// The two extra vertices return to the vertical axis at x = xInit, closing the polygon
			// against it.
			y_width[xRange] = this.xInit;
			y_width[xRange + 1] = this.xInit;


			//自定义颜色
			g.setColor(color);
			//绘制多边形
			g.fillPolygon(y_width, x_long, xRange + 2);

    	} else {

    		if (xDirection) {
				//右方是正方向
				int[] x_width = new int[xRange + 2];

				x_width[0] = this.xInit;
				// The closing vertex sits under the last plotted sample, at xInit + xRange - 1.
				x_width[xRange + 1] = this.xInit + xRange - 1;

				for (int i = 0; i < xRange; i++) {
					x_width[i + 1] = this.xInit + i;
				}

				//高
				int[] y_long = new int[260];
				// The polygon starts on the origin and ends on the axis under the last sample, so the fill
				// is bounded by the axis.
				y_long[0] = this.yInit;
				y_long[xRange + 1] = this.yInit;

				for (int i = 0; i < xRange; i++) {
					y_long[i + 1] = this.yInit - (int)(Math.round(y[i]));
				}

				g.setColor(color);
				g.fillPolygon(x_width,y_long, xRange + 2);


				//绘制坐标轴
				if (drawBlank) {
					g.setColor(Color.black);
					// The axes extend 50 pixels beyond yRange and beyond both ends of xRange, one
					// pixel left of the origin column.
					g.drawLine(xInit - 1, yInit, xInit - 1, yInit - yRange - 50);

					g.drawLine(xInit - 1 - 50, yInit, xInit - 1 + xRange + 50, yInit);
				}

    		}
    	}
    }

    public void quantization () {                  //量化函数

        // Both bounds start at 0, so the scaled span always includes zero even when every sample
        // is positive.
        double max = 0;
        double min = 0;

        for (int i = 0; i<=xRange; i++){
            y[i] = fX (i);
            yy[i] = y[i];
        }

        //寻找函数的最大值与最小值(默认0)
        for (int i = 0; i<=xRange; i++){
            max = Math.max (max, y[i]);      //寻找y[]中最大值
            min = Math.min (min, y[i]);      //寻找y[]中最小值
        }

        //找到的最大值作为目标坐标系的上边界,重新赋值函数
        for (int i = 0; i<y.length; i++) {
            // Maps min to 0 and max to yRange; e.g. samples 2..6 with yRange 100 give min 0 and
            // max 6, so 3 becomes 50.
            y[i] = (y[i]-min)/(max-min)*yRange;
        }
    }
}
