/*
 * An AWT applet that animates carrier flow in a bipolar transistor and keeps an I–V plot, a
 * circuit picture and numeric current readouts in step with two voltages, v_BE and v_CE. init
 * builds the geometry, the plot, the circuit canvas and six CarrierMover strips with absolute
 * bounds, then adds two button panels through a BorderLayout. A background thread started by start
 * polls two UpDown10 controls every 60 ms. Each step recomputes the charge-triangle height
 * heightOfQ, pushes new offsets, heights and dot spacings into the movers, re-solves the working
 * point and repaints. The NPN/PNP choice mirrors the layout: NPN uses the x/y arrays and rows
 * below yInitOfQn, PNP uses x1/y1 and rows around yInitOfQn2. Show/hide buttons toggle single
 * movers and their labels, and stop halts the movers and interrupts the thread.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;

public class BaseSimulation     extends Applet 
    implements Runnable, SemiconductorContants{

    private Graphics gOffScreen;
    /**
     * Off-screen image of fixed size 400x400 that paint draws into and then copies to the screen
     * in one call. gOffScreen is its Graphics.
     */
    private Image buffer;
    private Thread thread;
    /**
     * The plot's data object, fetched in init. setWorkingPoint and the v_CE branches of run move
     * the current spot on the plot through it, so it must be set before either runs.
     */
    private DataWrapper spotData;
    private PlotCanvas plot;
    private CurrentData currentData;
    private QRegion qRegion;
    private LoadLineData loadLineData;
    private UpDown10 upDownButtons;
    private UpDown10 upDownButtons_2;
    private Plot pp = new Plot();
    private BJTCanvas bjtCanvas;
        
    private Panel panel_Control;
    private Panel panel_Top;
    private Choice choice_Type;
    private Button btn1 = new Button("test");
    private Label lbl_Vbe = new Label("V");
    private Button btn_Parameter = new Button("Ocultar Parámetros");
    private Button btn_showHideE = new Button("Inyección");
    private Button btn_showHideC = new Button("Colector");
    private Button btn_showHideB = new Button("Recombinación");
    private Button btn_showHideLeakage = new Button("Arrastre");
    private Button btn_showHideIep = new Button("IpE");    

    /**
     * One animated strip for each current path. Their positions and heights follow heightOfQ and
     * are rewritten in run and when the device type changes.
     */
    private CarrierMover cIE;
    private CarrierMover cIC;
    private CarrierMover cICenter;
    private CarrierMover cIB;
    private CarrierMover cIep;        
    private CarrierMover cLeakage;        
    
    /**
     * Base geometry in pixels. Most later positions are derived from these in init, for example
     * xLeftOfPipe = 80-50-2 = 28 and xRightOfPipe = 80+70+2 = 152.
     */
    private int xInitOfQn; 
    private int yInitOfQn;
    private int yInitOfQn2;
    private int widthOfQ;
    private int heightOfQ;
    private int heightOfQ_Max;
    private int widthOfPipe;
    private int heightOfPipe;
    private int xLeftOfPipe;
    private int xRightOfPipe;
    private int yTopOfPipe1;
    private int yTopOfPipe2;
    private int yTopOfPipe1_D;
    private int yInitOfRect;
    private int yInitOfRect2;
    /**
     * Height of the filled rectangle drawn under the triangle. cIB is placed just past its edge in
     * both layouts.
     */
    private int heightOfRect = 52;
    private int densityLevelOfICenter=3;

    /**
     * Corners of the NPN charge triangle: (80,120), (150,120) and the apex (80,120-heightOfQ),
     * with the fourth point repeating the first. Only y[2] changes at run time.
     */
    private int x[] = new int[4];
    private int y[] = new int[4];
    /**
     * PNP mirror of x/y. The apex y1[2] lies heightOfQ below yInitOfQn2, so the triangle opens
     * downward.
     */
    private int x1[] = new int[4];
    private int y1[] = new int[4];
        
    /**
     * Base-emitter voltage, held between v_BE_Min and v_BE_Max by the clamps in run.
     */
    private double v_BE = 0.71;
    private double v_BE_Max = 0.75;
    private double v_BE_Min = 0.66;

    /**
     * Collector-emitter voltage. setWorkingPoint may overwrite it with the solved intersection, so
     * it is not only set by the buttons.
     */
    private double v_CE = 2.4;
    private double v_CE_Max = 2.8;
    private double v_CE_Min = 0.2;
    /**
     * Upper bound of the working-point scan. It equals v_CE_Max, so the search covers the same
     * span the v_CE buttons can reach.
     */
    private double xRange = 2.8;
    
    private double Je_max, Je_min, Jc_max, Jc_min, Jb_max, Jb_min;  
    /**
     * Pixel scale factors. unit maps the exponential of v_BE onto a 0..34 pixel rise, unit1 maps
     * the v_CE exponential onto 0..21, and the others scale dot spacings and mover heights.
     */
    private double unit, unit1, unit2, unit3, unit4, unit5;
    private double xx;
    /**
     * Base doping used for deltaPn. The drawn text "Nb=1E17" is this value divided by 1e6, the
     * same conversion paint applies to deltaPn before labelling it cm^-3.
     */
    private double Nb=1E23;
    private double deltaPn;
        /**
         * Ratio between the collector readout and the raw current from currentData. paint derives
         * every other readout from it.
         */
        private final double ALPHA=0.99;

    /**
     * Device type. It selects which geometry arrays, mover positions and label set paint and run
     * use.
     */
    private boolean isPNP = false;
    private boolean isShowingP = true;
    private boolean isShowingE = true;
    private boolean isShowingC = true;
    private boolean isShowingB = true;
    private boolean isShowingIep = true;
    private boolean isShowingLeakage =true;
    
    /**
     * Top-left of the text block of current readouts. Its lines sit at offsets 0, 15, 30, 52 and
     * 67 below pos.y, and the Vce line sits 25 above.
     */
    private Point pos = new Point(260, 270);
    private Format format = new Format();

    public BaseSimulation() {
    }

    public void init() {
     
        // A null layout lets the reshape calls below keep their absolute bounds for plot, bjtCanvas
        // and the carrier movers.
        setLayout(null);
        setBackground(Color.white);
        
        // Exponential terms at the voltage limits. They give the span that unit and unit1 scale
        // into pixels.
        Je_max = Math.exp(v_BE_Max/kTByq)-1.;                     
        Je_min = Math.exp(v_BE_Min/kTByq)-1.;                     
        Jc_max = Math.exp(v_CE_Max/kTByq)-1.;                     
        Jc_min = Math.exp(v_CE_Min/kTByq)-1.;                     
        Jb_max = Je_max - Jc_max;                                     
        Jb_min = Je_min - Jc_min;                                     

        // With this scale, v_BE at v_BE_Min gives a rise of 0 and at v_BE_Max a rise of 34, so
        // heightOfQ = rise+25 runs from 25 to 59.
        unit = 34./(Je_max-Je_min);                                     
        unit1 = 21./(Jc_max-Jc_min);                                    
        // unit2 drives the spacing of the inner strips. For heightOfQ 25 the term (int)(0.6*1+0.5)
        // is 1, giving spacing 25 for cICenter. For 59 it is (int)(0.6*35+0.5) = 21, giving 5.
        unit2 = 0.6;
        unit3 = 2.0/35.0;                                                                           
        // unit4 = 35/58 gives cIB a width of 35 at heightOfQ 58 and 15 at 25. unit5 = 20/58 gives
        // cIep a height of 20 at 58 and 8 at 25.
        unit4 = 35./58.;
        unit5 = 20./58.;

        xInitOfQn = 80;         
        yInitOfQn = 120;        
        // 120+135-59-1-20 = 175, the baseline of the PNP triangle. The PNP rectangle then starts
        // at yInitOfRect2 = 175-76-17 = 82.
        yInitOfQn2 = yInitOfQn+135-59-1-20;   
        widthOfQ = 70;          
        // Same formula that run uses after every v_BE step, so the starting picture matches the
        // first animated frame.
        heightOfQ = (int)(unit*(Math.exp(v_BE/kTByq)-1.-Je_min)+.5)+25;
        heightOfQ_Max = 58;
        widthOfPipe = 50;
        heightOfPipe = heightOfQ_Max;
        xLeftOfPipe = xInitOfQn-widthOfPipe-2;
        xRightOfPipe = xInitOfQn+widthOfQ+2;
        // The pipes are heightOfQ_Max = 58 tall and end at the triangle base, so the NPN pipe top
        // is 120-58 = 62.
        yTopOfPipe1 = yInitOfQn-heightOfPipe;
        yTopOfPipe1_D = yInitOfQn2-heightOfPipe;
        yInitOfRect = yInitOfQn+40;
        yInitOfRect2 = yInitOfQn2-76-17;
        // Excess carrier density at the base edge. Recomputed from v_BE in run, and shown in paint
        // after dividing by 1e6.
        deltaPn = 1E32/Nb*Math.exp(v_BE/kTByq);            

        // The apex is the only corner tied to heightOfQ. run and choice_Type_Action rewrite y[2]
        // or y1[2] when the height or type changes.
        x[0] = xInitOfQn;
        y[0] = yInitOfQn;
        x[1] = xInitOfQn+widthOfQ;
        y[1] = yInitOfQn;   
        x[2] = xInitOfQn;
        y[2] = yInitOfQn-heightOfQ;
        x[3] = xInitOfQn;
        y[3] = yInitOfQn;   

        x1[0] = xInitOfQn;
        y1[0] = yInitOfQn2;
        x1[1] = xInitOfQn+widthOfQ;
        y1[1] = yInitOfQn2;   
        x1[2] = xInitOfQn;
        y1[2] = yInitOfQn2+heightOfQ;
        x1[3] = xInitOfQn;
        y1[3] = yInitOfQn2;   
        
        // createImage returns a usable image only once the applet has a peer, which holds by the
        // time init is called.
        buffer = createImage(400, 400);
        gOffScreen = buffer.getGraphics();

// Data for PlotCanvas
        currentData = new CurrentData();
        currentData.setColor(Color.blue);
        currentData.setNameP("Vbe ");
        
//Data for LoadLineData
        loadLineData = new LoadLineData();
        loadLineData.setColor(Color.green);

// Create a plot canvas
        plot = new PlotCanvas();
        plot.getAxis().setNameX("Vce(V)");
        plot.getAxis().setNameY("Ic(A)");
        // Absolute bounds that work because the layout is still null at this point.
        plot.reshape(230,50,210,180);
        // The first data added is the one plot.getData() returns in the next line and in the
        // component loop below.
        plot.addData(currentData);
        plot.getData().setCurrentP(v_BE);
        plot.addData(loadLineData);
        add( plot );

        // At this point the plot is the only child, so the loop sets spotData once and then solves
        // the working point. spotData must be assigned before setWorkingPoint calls setCurrentX on
        // it.
        Component compos[] = this.getComponents();
        for(int i=0; i<compos.length;i++)
            if(compos[i] instanceof PlotCanvas){
                spotData = ((PlotCanvas)(compos[i])).getData();
                spotData.showCurrentSpot(true);
                setWorkingPoint();
            }
            
// Q region                                                         
        qRegion = new QRegion(xInitOfQn,
                              yInitOfQn,
                              widthOfQ,
                              heightOfQ,
                              true,
                              true);

        // Circuit drawing placed below the band diagram, at y 250 and 50+100+60+8 = 218 pixels
        // wide.
        bjtCanvas = new BJTCanvas();
        bjtCanvas.reshape(xInitOfQn-widthOfPipe-20,
                    250,
                    widthOfPipe+widthOfPipe*2+60+8,
                    110);
        add(bjtCanvas);
                
// cIE
        int startPos = heightOfQ_Max-heightOfQ+1;
        // The dot spacing falls from 3 at heightOfQ 25 to 1 at heightOfQ 59. With unit3 = 2/35, the
        // factor heightOfQ-25+1 spans 1..35, which maps onto 0..2.
        cIE = new CarrierMover( 0,
                                startPos,
                                widthOfPipe,
                                heightOfPipe-(startPos),
                                2-(int)(unit3*(heightOfQ-25+1)+.5)+1,
                                'E',
                                true,//isElectron
                                Color.white,
                                true);//withBorder
        // Placed at the pipe top (28,62). The mover's start offset 58-heightOfQ+1 puts its first
        // row at absolute y 62+59-heightOfQ = 121-heightOfQ, one pixel below the triangle apex.
        cIE.reshape(xLeftOfPipe,yTopOfPipe1,widthOfPipe,heightOfPipe);
        add(cIE);

// cIC
        int startPosOfC = 5; 
        // Height 58-(5+startPos) = heightOfQ-6, matching the heightOfQ-1-5 that run sets. The
        // strip is also reshaped 5 pixels shorter and 6 lower than cIE.
        cIC = new CarrierMover( 0,
                                startPos,
                                widthOfPipe,
                                heightOfPipe-(startPosOfC+startPos),
                                2-(int)(unit3*(heightOfQ-25+1)+.5)+1,
                                'E',
                                true,//isElectron
                                Color.white,
                                true);//withBorder
        cIC.reshape(xRightOfPipe,yTopOfPipe1+startPosOfC+1,widthOfPipe,heightOfPipe-(startPosOfC));
        add(cIC);

// cICenter
        cICenter = new CarrierMover(0,
                                    0,
                                    widthOfQ,
                                    30,
                                    25-(int)(unit2*(heightOfQ-25+1)+.5)+1,
                                    'S',
                                    true,//isElectron
                                    Color.white,
                                    false);

        // Sits from y 124 to 155, inside the gap between the black line at 120..121 and the one at
        // yInitOfRect-2 = 158.
        cICenter.reshape(xInitOfQn,
                        yInitOfQn+4,
                        widthOfQ,30+2);
        add(cICenter);
    
//cIB
        int offset = 2;
        // x offset (int)(35 - unit4*heightOfQ/2 + 0.5) centres a strip of width unit4*heightOfQ
        // under the 70-pixel-wide triangle. run and choice_Type_Action recompute both values
        // together.
        cIB = new CarrierMover( (int)(widthOfQ/2-unit4*heightOfQ/2.+.5),
                                0,
                                (int)(unit4*heightOfQ),//heightOfQ region
                                23,
                                25-(int)(unit2*(heightOfQ-25+1)+.5)+1+offset,
                                'N',
                                false,//isElectron
                                Color.white,
                                true);
        // y = 160+52+1 = 213, the first row below the red rectangle.
        cIB.reshape(xInitOfQn,
                    yInitOfRect+heightOfRect+1,
                    widthOfQ/2-5+40,
                    23);
        add(cIB);

//cIep
        offset=15;
        // The start offset 20-(int)(unit5*h) plus the height (int)(unit5*h) always sum to 20, so
        // the strip grows upward from a fixed bottom edge. For h = 25: offset 12, height 8.
        cIep = new CarrierMover(0,
                            20-(int)(unit5*heightOfQ),
                            widthOfQ,
                            (int)(unit5*heightOfQ),
                            25-(int)(unit2*(heightOfQ-25+1)+.5)+1+offset,
                            'W',
                            false,//isElectron
                            Color.white,
                            true);
        cIep.reshape(xLeftOfPipe,yInitOfRect+offset,widthOfPipe,23);
        add(cIep);

//cLeakage
        offset=8;
        // Jc_min is about 2.3e3 while Jc_max is about 1e47, so yCo stays near 0 over most of the
        // v_CE range and reaches 21 only at v_CE_Max. The spacing is therefore 51 at the start value
        // and 30 at 2.8 V.
        double yCo=unit1*(Math.exp(v_CE/kTByq)-1.-Jc_min);
        cLeakage = new CarrierMover(0,
                            3,
                            widthOfPipe,
                            20,
                            51-(int)yCo,
                            'W',
                            false,//isElectron
                            Color.white,
                            true);
        // cLeakage's bounds stay fixed. Only its dot spacing depends on v_CE, and it is set in
        // init and the v_CE branches of run.
        cLeakage.reshape(xRightOfPipe,yInitOfRect+offset-3,widthOfPipe,26);
        add(cLeakage);

        // The components above were added while the layout was null, so BorderLayout has no
        // constraints for them and lays out only the North and South panels. They keep their
        // reshaped bounds.
        setLayout(new BorderLayout(5, 5));
        
        panel_Control = new Panel();
        panel_Control.setBackground(Color.white);
        add("South",panel_Control);

        panel_Top = new Panel();
        panel_Top.setBackground(Color.white);
        add("North",panel_Top);
        
        lbl_Vbe.setAlignment(Label.RIGHT);
        panel_Control.add(lbl_Vbe);

        // Controls for v_BE. run polls their pressed state rather than receiving events.
        upDownButtons = new UpDown10(12,25,//width, height
                                Color.black, // arrow color
                                Color.gray); // BG color

        panel_Control.add(upDownButtons);

       upDownButtons_2 = new UpDown10(12,25,//width, height
                                Color.black, // arrow color
                                Color.gray); // BG color

        // Controls for v_CE. The v_CE branches of run poll them the same way.
        upDownButtons_2.reshape(90,330,12,25);

        choice_Type = new Choice();
        choice_Type.addItem("NPN");
        choice_Type.addItem("PNP");
        choice_Type.setBackground(Color.white);
        panel_Control.add(choice_Type);

        panel_Control.add(btn_Parameter);

        panel_Top.add(btn_showHideE);
        panel_Top.add(btn_showHideC);
        panel_Top.add(btn_showHideB);
        panel_Top.add(btn_showHideLeakage);
        panel_Top.add(btn_showHideIep);
    }

    /**
     * AWT 1.0 event dispatch. Returning true marks an action as handled, and anything unmatched
     * goes to the superclass.
     */
    public boolean handleEvent(Event event){
        if (event.target==choice_Type && event.id==Event.ACTION_EVENT){
            choice_Type_Action(event);
            return true;
        }else if(event.target==btn_Parameter && event.id==Event.ACTION_EVENT){
            btn_Parameter_Clicked(event);
            return true;
        }else if(event.target==btn_showHideE && event.id==Event.ACTION_EVENT){
            btn_showHideE_Clicked(event);
            return true;
        }else if(event.target==btn_showHideC && event.id==Event.ACTION_EVENT){
            btn_showHideC_Clicked(event);
            return true;
        }else if(event.target==btn_showHideB && event.id==Event.ACTION_EVENT){
            btn_showHideB_Clicked(event);
            return true;
        }else if(event.target==btn_showHideIep && event.id==Event.ACTION_EVENT){
            btn_showHideIep_Clicked(event);
            return true;
        }else if(event.target==btn_showHideLeakage && event.id==Event.ACTION_EVENT){
            btn_showHideLeakage_Clicked(event);
            return true;
        }
         else 
            return super.handleEvent(event);
    }

    /**
     * Each show/hide handler flips its flag and the mover's visibility together. paint reads the
     * flag to decide whether to draw the matching label, so both must stay in step.
     */
    private void btn_showHideE_Clicked(Event e){
        if(isShowingE){
            isShowingE = false;
            cIE.hide();
        }else{
            isShowingE = true;
            cIE.show();
        }
        repaint();
    }
        
    private void btn_showHideC_Clicked(Event e){
        if(isShowingC){
            isShowingC = false;
            cIC.hide();
        }else{
            isShowingC = true;
            cIC.show();
        }
        repaint();
    }
        
    private void btn_showHideB_Clicked(Event e){
        if(isShowingB){
            isShowingB = false;
            cICenter.hide();
        }else{
            isShowingB = true;
            cICenter.show();
        }
        repaint();
        
    }

//cIep
    private void btn_showHideIep_Clicked(Event e){
        if(isShowingIep){
            isShowingIep = false;
            cIep.hide();
        }else{
            isShowingIep = true;
            cIep.show();
        }
        repaint();
    }
    
//cLeakage
    private void btn_showHideLeakage_Clicked(Event e){
        if(isShowingLeakage){
            isShowingLeakage = false;
            cLeakage.hide();
        }else{
            isShowingLeakage = true;
            cLeakage.show();
        }
        repaint();
    }
    
    /**
     * bjtCanvas and plot both receive the flag so their next repaint shows or hides the parameter
     * text. setChanged is set before plot repaints.
     */
    private void btn_Parameter_Clicked(Event e){
        if(isShowingP){
            isShowingP = false;
            btn_Parameter.setLabel("Mostrar Parámetros");
            
            bjtCanvas.set_isShowingP(isShowingP);              
        }else{
            isShowingP = true;
            btn_Parameter.setLabel("Ocultar Parámetros");
            
            bjtCanvas.set_isShowingP(isShowingP);
            
        }
        // setChanged(true) goes before the repaint so that plot redraws with the new flag.
        plot.setChanged(true);
        plot.set_isShowingP(isShowingP);

        plot.repaint();
        bjtCanvas.repaint();
        repaint();
    }

    /**
     * Each case acts only when the type actually changes, so picking the current type again does
     * nothing.
     */
    private void choice_Type_Action(Event e) {
        int selection = choice_Type.getSelectedIndex();
        switch(selection){
            case 0://npn
                if(isPNP){
                    isPNP=!isPNP;

                    // run updates only the active type's apex, so the NPN apex is refreshed here
                    // from the current heightOfQ before NPN is drawn again.
                    y[2] = yInitOfQn-heightOfQ;   
                    changeType(isPNP);
                    // Restores the NPN offset 58-heightOfQ+1 that PNP mode had set to 0. Without
                    // it the strip would start at the pipe top instead of at the triangle edge.
                    cIE.setYInit(heightOfQ_Max-heightOfQ+1);
                    cIE.reshape(xLeftOfPipe,yTopOfPipe1,widthOfPipe,heightOfPipe);

                    cIC.setYInit(heightOfQ_Max-heightOfQ+1);
                    // Same bounds as in init: 62+6 and 58-5.
                    cIC.reshape(xRightOfPipe,yTopOfPipe1+6,widthOfPipe,heightOfPipe-5);
                
                    // cIB and cICenter swap orientation letters with the type, and cIB's size and
                    // centring are recomputed because heightOfQ may have changed while in PNP
                    // mode.
                    cIB.setOrientation('N');
                    cIB.reshape(xInitOfQn,yInitOfRect+heightOfRect+1,widthOfQ/2-5+40,23);
                    cIB.setHeight((int)(unit4*heightOfQ));
                    cIB.setXInit((int)(widthOfQ/2-unit4*heightOfQ/2.+.5));
                
                    cICenter.setOrientation('S');
                    cICenter.reshape(xInitOfQn,yInitOfQn+4,widthOfQ,30+2);
                    
                    cIep.reshape(xLeftOfPipe,yInitOfRect+15,widthOfPipe,23);
                    cLeakage.reshape(xRightOfPipe,yInitOfRect+8-3,widthOfPipe,26);

                    btn_showHideIep.setLabel("Iep");
                }
                break;
            case 1://pnp
                if(!isPNP){
                    isPNP=!isPNP;
                    // Refreshes the PNP apex from the current heightOfQ, for the same reason as
                    // y[2] in the NPN case.
                    y1[2] = yInitOfQn2+heightOfQ;   
                    changeType(isPNP);

                    cICenter.setOrientation('N');
                    // y = 175-37 = 138, height 33: between the rectangle's bottom line at 134..135
                    // and the line at yInitOfQn2-2 = 173.
                    cICenter.reshape(xInitOfQn,yInitOfQn2-37,widthOfQ,30+2+1);

                    // In PNP the triangle hangs down from yInitOfQn2, so the strips start at
                    // offset 0 at that baseline and extend heightOfQ-1 rows, matching the
                    // triangle's depth.
                    cIE.setYInit(0);
                    cIE.reshape(xLeftOfPipe,yInitOfQn2,widthOfPipe,heightOfPipe);

                    cIC.setYInit(0);
                    cIC.reshape(xRightOfPipe,yInitOfQn2,widthOfPipe,heightOfPipe);
                                    
                    cLeakage.reshape(xRightOfPipe,yInitOfRect2+8-3,widthOfPipe,26);
                    cIep.reshape(xLeftOfPipe,yInitOfRect2+15,widthOfPipe,23);
                    
                    cIB.setOrientation('S');
                    // y = 82-41+17 = 58, so the 23-row strip ends at row 80, just above the
                    // rectangle at 82.
                    cIB.reshape(xInitOfQn,yInitOfRect2-40-1+17,widthOfQ/2-5+40,23);
                    cIB.setHeight((int)(unit4*heightOfQ));
                    cIB.setXInit((int)(widthOfQ/2-unit4*heightOfQ/2.+.5));
                    btn_showHideIep.setLabel("Ien");
                }
        }
    }

    /**
     * Each mover gets a boolean through setType. The NPN branch passes the same values as the
     * isElectron arguments in init, and the PNP branch inverts every one. The plot's curve name
     * and x-axis label change sign, and bjtCanvas receives the type flag.
     */
    private void changeType(boolean isPNP){
        if(!isPNP){//NPN
            cIE.setType(true);
            cIC.setType(true);
            cIB.setType(false);
            cICenter.setType(true);
            cIep.setType(false);
            cLeakage.setType(false);

            currentData.setNameP("Vbe ");
            plot.getAxis().setNameX("Vce(V)");
            plot.setChanged(true);
            plot.repaint();

            bjtCanvas.setType(false);
            repaint();
        }else{//PNP
            cIE.setType(false);
            cIC.setType(false);
            cIB.setType(true);
            cICenter.setType(false);
            cIep.setType(true);
            cLeakage.setType(true);

            //Curve
            currentData.setNameP("Veb ");
            plot.getAxis().setNameX("-Vce(V)");
            plot.setChanged(true);
            plot.repaint();

            bjtCanvas.setType(true);
            repaint();
        }
    }

    /**
     * Repaints the whole 400x400 buffer from scratch on every call, so it holds no drawing state
     * between frames. Every mover and the plot are separate components drawn by AWT.
     */
    public void paint(Graphics g){
            gOffScreen.setColor(Color.white);
            gOffScreen.fillRect(0, 0, 400, 400);

            if(isShowingP){
                gOffScreen.setColor(Color.black);
                gOffScreen.setFont(new Font("Dialog",Font.BOLD,12));
                gOffScreen.drawString("Unión E", 17, 43);
                gOffScreen.drawString("Base", 102, 43);
                gOffScreen.drawString("Unión C", 151, 43);
            }
    
            // The NPN and PNP branches draw the same elements vertically mirrored: the triangle at
            // x/y or x1/y1, the rectangle at yInitOfRect or yInitOfRect2, and the labels offset to
            // match.
            if(!isPNP){
                gOffScreen.setColor(Color.blue);
                gOffScreen.fillPolygon(x,y,4);

                gOffScreen.setColor(Color.red);
                gOffScreen.fillRect(xInitOfQn, yInitOfRect, widthOfQ, heightOfRect);
                gOffScreen.setColor(Color.black);

                Plot.drawVStrikeLine(xInitOfQn, yInitOfRect, yInitOfRect+heightOfRect-1, gOffScreen,.5);
                Plot.drawVStrikeLine(xInitOfQn+widthOfQ, yInitOfRect-2, yInitOfRect+heightOfRect-1, gOffScreen,.5);
        
                gOffScreen.setColor(Color.black);
                // Two 2-pixel black lines, at the triangle base y 120 and just above the rectangle
                // at 158.
                gOffScreen.fillRect(xInitOfQn, yInitOfQn, widthOfQ, 2);
                gOffScreen.fillRect(xInitOfQn, yInitOfRect-2, widthOfQ, 2);
            
                if(isShowingP){
                    gOffScreen.setFont(new Font("TimesRoman",Font.BOLD,9));
                    gOffScreen.drawString("Ec",xInitOfQn-13,yInitOfQn+9);
                    gOffScreen.drawString("Ev",xInitOfQn-13,yInitOfRect-2);
                    gOffScreen.drawString("Eg",xInitOfQn+widthOfQ+11,yInitOfQn+24);

                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfQn+2,xInitOfQn+widthOfQ+6,yInitOfRect-4);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfQn+2, xInitOfQn+widthOfQ+6-3,yInitOfQn+2+4);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfQn+2, xInitOfQn+widthOfQ+6+3,    yInitOfQn+2+4);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfRect-4, xInitOfQn+widthOfQ+6-3,yInitOfRect-4-4);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfRect-4, xInitOfQn+widthOfQ+6+3,    yInitOfRect-4-4);
                    

                    gOffScreen.setFont(new Font("TimesRoman",Font.PLAIN,9));
    
                    //label for cLeakage
                    if(isShowingLeakage)gOffScreen.drawString("IpCo",xRightOfPipe+widthOfPipe+2,yInitOfRect+20);

                    //label for cIep
                    if(isShowingIep)gOffScreen.drawString("IpE",xLeftOfPipe-13,yInitOfRect+15+13);
        
                    //cE
                    if(isShowingE)gOffScreen.drawString("InE",xLeftOfPipe -13,yInitOfQn-heightOfQ/2+4);
        
                    //cC
                    if(isShowingC)gOffScreen.drawString("InC",xRightOfPipe+widthOfPipe+2,yInitOfQn-(heightOfQ-6)/2+4);
    
                    //red label
                    gOffScreen.drawString("I b",xInitOfQn+34-3,yInitOfRect+heightOfRect+50-17);

                    gOffScreen.setFont(new Font("Dialog",Font.BOLD,10));
                    gOffScreen.setColor(Color.white);
        
                    //blue label
                    gOffScreen.drawString("CB",xInitOfQn+27,yInitOfQn-4);
                    gOffScreen.drawString("VB",xInitOfQn+28,yInitOfRect+12);
        
                    //base dope
                    gOffScreen.setFont(new Font("Dialog",Font.PLAIN,10));
                    gOffScreen.drawString("Nb=1E17",xInitOfQn+13,yInitOfRect+30);
                }

                gOffScreen.setFont(new Font("TimesRoman",Font.PLAIN,11));
                gOffScreen.setColor(Color.black);
        
        
                // The raw current currentData.getY(v_CE,v_BE) in amperes, scaled by ALPHA. The
                // readouts below divide by ALPHA again where they need the unscaled value.
                double yInC = currentData.getY(v_CE,v_BE)*ALPHA;

                // Example with a raw current of 1e-3 A: InE 1 mA, InC 0.99 mA, Ib 1/100 = 0.01 mA,
                // and IpE 1*(1/0.99-1), about 0.0101 mA.
                gOffScreen.drawString("InE = "+format.formE(yInC/ALPHA*1000.)+" mA",pos.x,pos.y);
                gOffScreen.drawString("InC = "+format.formE(yInC*1000.)+" mA",pos.x,pos.y+15);
                gOffScreen.drawString("Ib = "+format.formE(yInC/ALPHA/100.*1000.)+" mA",pos.x,pos.y+30);

                gOffScreen.drawString("IpE = "+format.formE((yInC/ALPHA/ALPHA-yInC/ALPHA)*1000.)+" mA",pos.x,pos.y+52);
                // For positive v_CE/kTByq the exponential is below 1, so this value is positive
                // and approaches 1e-11 as v_CE grows.
                gOffScreen.drawString("IpCo = "+format.formE(-1e-11*(Math.exp(-v_CE/kTByq)-1.))+" mA",pos.x,pos.y+67);
          
                if(isShowingP){  
                    gOffScreen.setColor(Color.black);
                    gOffScreen.setFont(new Font("TimesRoman",Font.PLAIN,9));
                    gOffScreen.drawString("nB(x=0)",xInitOfQn-2,yInitOfQn-heightOfQ-10);
                    // The density text is drawn just above the apex, so it rises and falls with
                    // heightOfQ.
                    gOffScreen.drawString(""+format.formE(deltaPn/1e6)+" cm^-3",xInitOfQn+8-2,yInitOfQn-heightOfQ-1);
                }
                    
        }else{
                gOffScreen.setColor(Color.red);
                // The PNP branch swaps the fills: the triangle is red and the rectangle blue, the
                // reverse of NPN.
                gOffScreen.fillPolygon(x1,y1,4);
    
                gOffScreen.setColor(Color.blue);
                gOffScreen.fillRect(xInitOfQn, yInitOfRect2, widthOfQ, heightOfRect);
                gOffScreen.setColor(Color.black);

                Plot.drawVStrikeLine(xInitOfQn, yInitOfRect2, yInitOfRect2+heightOfRect-1, gOffScreen,.5);
                Plot.drawVStrikeLine(xInitOfQn+widthOfQ, yInitOfRect2, yInitOfRect2+heightOfRect-1+2, gOffScreen,.5);
        
                gOffScreen.setColor(Color.black);
                gOffScreen.fillRect(xInitOfQn, yInitOfQn2-2, widthOfQ, 2);
                gOffScreen.fillRect(xInitOfQn, yInitOfRect2+heightOfRect, widthOfQ, 2);
            
    
                if(isShowingP){
                    gOffScreen.setFont(new Font("TimesRoman",Font.BOLD,9));
                    gOffScreen.drawString("Ec",xInitOfQn-13,yInitOfRect2+heightOfRect+9);
                    gOffScreen.drawString("Ev",xInitOfQn-13,yInitOfQn2-2);
                    gOffScreen.drawString("Eg",xInitOfQn+widthOfQ+11,yInitOfQn2-17);

                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfRect2+heightOfRect+2,xInitOfQn+widthOfQ+6,yInitOfQn2-3);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfRect2+heightOfRect+2, xInitOfQn+widthOfQ+6-3,yInitOfRect2+heightOfRect+2+4);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfRect2+heightOfRect+2, xInitOfQn+widthOfQ+6+3,    yInitOfRect2+heightOfRect+2+4);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfQn2-3, xInitOfQn+widthOfQ+6-3,yInitOfQn2-3-4);
                    gOffScreen.drawLine(xInitOfQn+widthOfQ+6,yInitOfQn2-3, xInitOfQn+widthOfQ+6+3,    yInitOfQn2-3-4);
        
                    gOffScreen.setFont(new Font("TimesRoman",Font.PLAIN,9));
        
                    //l7
                    if(isShowingLeakage)gOffScreen.drawString("InCo",xRightOfPipe+widthOfPipe+2,yInitOfRect2+15+6);
                    
                    //l6
                    if(isShowingIep)gOffScreen.drawString("InE",xLeftOfPipe-13,yInitOfRect2+15+13);
                    
    
                    //cE
                    if(isShowingE)gOffScreen.drawString("IpE",xLeftOfPipe-13,yInitOfQn2+heightOfQ/2+2);
    
                    //cC
                    if(isShowingC)gOffScreen.drawString("IpC",xRightOfPipe+widthOfPipe+2,yInitOfQn2+(heightOfQ-6)/2+4);
    
                    //red label
                    gOffScreen.drawString("I b",xInitOfQn+34-3,yInitOfRect2-43+17);
        
                    gOffScreen.setFont(new Font("Dialog",Font.BOLD,10));
                    gOffScreen.setColor(Color.white);
                    //blue label
                    gOffScreen.drawString("CB",xInitOfQn+27,yInitOfRect2+heightOfRect-4);
                    gOffScreen.drawString("VB",xInitOfQn+28,yInitOfQn2+12);

                    //base dope
                    gOffScreen.setFont(new Font("Dialog",Font.PLAIN,10));
                    gOffScreen.drawString("Nb=1E17",xInitOfQn+13,yInitOfRect2+heightOfRect-4-17);
                }

        
                gOffScreen.setFont(new Font("TimesRoman",Font.PLAIN,11));
                gOffScreen.setColor(Color.black); 
        
                // Same current derivation as the NPN branch. Only the names change, with p and n
                // swapped.
                double yC = currentData.getY(v_CE,v_BE)*ALPHA;

                //begin draw cE etc                                                                    
                gOffScreen.drawString("IpE = "+format.formE(yC/ALPHA*1000.)+" mA",pos.x,pos.y);
                gOffScreen.drawString("IpC = "+format.formE(yC*1000.)+" mA",pos.x,pos.y+15);
                gOffScreen.drawString("Ib = "+format.formE(yC/ALPHA/100.*1000.)+" mA",pos.x,pos.y+30);

                gOffScreen.drawString("InE = "+format.formE((yC/ALPHA/ALPHA-yC/ALPHA)*1000.)+" mA",pos.x,pos.y+52);
                gOffScreen.drawString("InCo = "+format.formE(-1e-11*(Math.exp(-v_CE/kTByq)-1.))+" mA",pos.x,pos.y+67);

                if(isShowingP){                                            
                    gOffScreen.setFont(new Font("TimesRoman",Font.PLAIN,9));
                    gOffScreen.setColor(Color.black);
                    gOffScreen.drawString("pB(x=0)",xInitOfQn-2,yInitOfQn2+heightOfQ+10);
                    // Placed below the downward apex at yInitOfQn2+heightOfQ.
                    gOffScreen.drawString(""+format.formE(deltaPn/1e6)+" cm^-3",xInitOfQn+5,yInitOfQn2+heightOfQ+19);
                }
        }

        if(isShowingP){
            gOffScreen.setColor(Color.black);
            gOffScreen.setFont(new Font("Dialog",Font.PLAIN,10));
            if(!isPNP){
                // The displayed value is floored at 0.92 V, so the text never shows a smaller v_CE
                // even when v_CE is below it. PNP shows the negated value.
                gOffScreen.drawString("Vce = "+format.formE(Math.max(0.92,v_CE))+" V",pos.x+54,pos.y-25);
            }else{
                gOffScreen.drawString("Vce = "+format.formE(-Math.max(0.92,v_CE))+" V",pos.x+54,pos.y-25);
            }                                    
        }
            
        // The single copy from the buffer to the screen, which prevents flicker together with
        // update skipping the background clear.
        g.drawImage(buffer, 0, 0, null);
    }
    
    /**
     * Overridden so the default clear before paint is skipped. paint already fills the whole
     * buffer with white.
     */
    public void update(Graphics g){
        paint(g);
    }        

    
    /**
     * Starts every mover each time the applet starts. The polling thread is created only when none
     * exists, so repeated start calls do not spawn duplicates.
     */
    public void start(){

        cIE.start();
        cIC.start();
        cICenter.start();
        cIB.start();
        cIep.start();
        cLeakage.start();

        if(thread == null){
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Stops the movers and interrupts the polling thread. Setting thread to null lets the next
     * start create a new one.
     */
    public void stop(){
        
        
        cIE.stop();
        cIC.stop();
        cICenter.stop();
        cIB.stop();
        cIep.stop();
        cLeakage.stop();

        if(thread != null){
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Polls the arrow buttons every 60 ms. At most one branch runs per tick, and the v_BE buttons
     * are checked before the v_CE ones, so pressing both moves only v_BE. The loop ends when stop
     * interrupts the thread.
     */
    public void run(){                      
        double yCo;
        
        while(true){
            try{
                // If the interrupt arrives while the loop is not sleeping, the thread's
                // interrupted flag stays set and the next sleep throws at once, so the loop still
                // ends within one tick.
                Thread.sleep(60);
            }catch(InterruptedException e){
                return;
            }

            // Each press adds 0.004 V below 0.725 V and 0.001 V above it, clamped to v_BE_Max.
            // From 0.71 one tick gives 0.714, from 0.749 it gives 0.75.
            if(upDownButtons.upArrowPressed() && v_BE < v_BE_Max){ 

                if(v_BE>0.725)v_BE = Math.min(v_BE+0.001,v_BE_Max);
                else v_BE = Math.min(v_BE+0.004,v_BE_Max); 

                plot.getData().setCurrentP(v_BE);
                plot.repaint();
                
                // Same formula as init: 0 pixels at v_BE_Min, 34 at v_BE_Max, rounded to the
                // nearest pixel before 25 is added.
                yCo = unit*(Math.exp(v_BE/kTByq)-1.-Je_min);
                heightOfQ = (int)(yCo+.5)+25;
                qRegion.setYRange(heightOfQ);
                // The spacing falls from 3 to 1 as heightOfQ rises. cIE's spacing does not depend
                // on the type, so it is set before the branch.
                cIE.setDotSpacing(2-(int)(unit3*(heightOfQ-25+1)+.5)+1);
                
                if(isPNP==false){
                                        
                    //npn cIE
                    int startPos = heightOfQ_Max-heightOfQ+1;
                    // startPos = 58-heightOfQ+1 keeps the strip's top row one pixel below the
                    // apex, as in init. At heightOfQ 59 it is 0, and the height 58 fills the pipe.
                    cIE.setYInit(startPos);
                    cIE.setHeight(heightOfQ-1);
                    
                    //cIC
                    cIC.setYInit(startPos);
                    // cIC stays 5 rows shorter than cIE, matching the 5-pixel offset of its
                    // bounds.
                    cIC.setHeight(heightOfQ-1-5);
                    //cIB, cIep
                    cIB.setHeight((int)(unit4*heightOfQ));
                    cIB.setXInit((int)(widthOfQ/2-unit4*heightOfQ/2.+.5));
                    
                    // The offset and height use the same rounded product, so the strip's bottom
                    // edge stays at row 20.
                    cIep.setYInit(20-(int)(unit5*heightOfQ));
                    cIep.setHeight((int)(unit5*heightOfQ));
                }else{ 
                    //pnp cIE
                    cIE.setYInit(0);
                    cIE.setHeight(heightOfQ-1);

                    //cIC
                    cIC.setYInit(0);
                    cIC.setHeight(heightOfQ-1-5);

                    //cIep, cIB
                    cIB.setHeight((int)(unit4*heightOfQ));
                    cIB.setXInit((int)(widthOfQ/2-unit4*heightOfQ/2.+.5));

                    cIep.setYInit(20-(int)(unit5*heightOfQ));
                    cIep.setHeight((int)(unit5*heightOfQ));
           
                }
                
                // Spacing ranges by strip, from heightOfQ 25 to 59: cIC 3 to 1, cICenter 25 to 5,
                // cIB 27 to 7, cIep 40 to 20.
                cIC.setDotSpacing(2-(int)(unit3*(heightOfQ-25+1)+.5)+1);
                cICenter.setDotSpacing(25-(int)(unit2*(heightOfQ-25+1)+.5)+1);
                cIB.setDotSpacing(25-(int)(unit2*(heightOfQ-25+1)+.5)+1+2);
                cIep.setDotSpacing(25-(int)(unit2*(heightOfQ-25+1)+.5)+1+15);

                //Q region change
                if(!isPNP){
                    // Only the active type's apex is updated, and choice_Type_Action refreshes the
                    // other one on a switch.
                    y[2] = yInitOfQn-heightOfQ;
                }else{
                    y1[2] = yInitOfQn2+heightOfQ;   
                }

                // setWorkingPoint can move v_CE, so it runs before bjtCanvas.setVce reads v_CE.
                setWorkingPoint();
                bjtCanvas.setVbe(v_BE);
                bjtCanvas.setVce(v_CE);
                bjtCanvas.repaint();

                // Kept in step with v_BE so paint's density label matches the current voltage.
                deltaPn = 1E32/Nb*Math.exp(v_BE/kTByq);
             

                repaint();

            }else if(upDownButtons.downArrowPressed() && v_BE >v_BE_Min){

                // Mirror of the up branch, clamped at v_BE_Min: 0.004 V steps at or below 0.725 V
                // and 0.001 V above, so from 0.663 one tick gives 0.66.
                if(v_BE>0.725)v_BE = Math.max(v_BE-0.001,v_BE_Min);
                else v_BE = Math.max(v_BE-0.004,v_BE_Min);     

                plot.getData().setCurrentP(v_BE);
                plot.repaint();
                yCo = unit*(Math.exp(v_BE/kTByq)-1.-Je_min);

                heightOfQ = (int)(yCo+.5)+25;
                qRegion.setYRange(heightOfQ);

                cIE.setDotSpacing(2-(int)(unit3*(heightOfQ-25+1)+.5)+1);
        
                if(isPNP==false){
                    int startPos = heightOfQ_Max-heightOfQ+1;
                    cIE.setYInit(startPos);
                    cIE.setHeight(heightOfQ-1);
                    
                    cIC.setYInit(startPos);
                    cIC.setHeight(heightOfQ-1-5);
                
                    cIB.setHeight((int)(unit4*heightOfQ));
                    cIB.setXInit((int)(widthOfQ/2-unit4*heightOfQ/2.+.5));
                    
                    
                    cIep.setYInit(20-(int)(unit5*heightOfQ));
                    cIep.setHeight((int)(unit5*heightOfQ));
                    
                }else{ 
                    cIE.setYInit(0);
                    cIE.setHeight(heightOfQ-1);

                    //cIC
                    cIC.setYInit(0);
                    cIC.setHeight(heightOfQ-1-5);

                    //cIep, cIB
                    cIB.setHeight((int)(unit4*heightOfQ));
                    cIB.setXInit((int)(widthOfQ/2-unit4*heightOfQ/2.+.5));

                    cIep.setYInit(20-(int)(unit5*heightOfQ));
                    cIep.setHeight((int)(unit5*heightOfQ));
                }   
                
                cIC.setDotSpacing(2-(int)(unit3*(heightOfQ-25+1)+.5)+1);
                cICenter.setDotSpacing(25-(int)(unit2*(heightOfQ-25+1)+.5)+1);
                cIB.setDotSpacing(25-(int)(unit2*(heightOfQ-25+1)+.5)+1+2);
                cIep.setDotSpacing(25-(int)(unit2*(heightOfQ-25+1)+.5)+1+15);

                if(!isPNP){
                    y[2] = yInitOfQn-heightOfQ;
                }else{
                    y1[2] = yInitOfQn2+heightOfQ;   
                }

                // As in the up branch, the working point is solved before v_CE is handed to
                // bjtCanvas.
                setWorkingPoint();
                bjtCanvas.setVbe(v_BE);
                bjtCanvas.setVce(v_CE);
                bjtCanvas.repaint();

                deltaPn = 1E32/Nb*Math.exp(v_BE/kTByq);

                repaint();

            }else if(upDownButtons_2.upArrowPressed() && v_CE < v_CE_Max){ 

                // Changing v_CE affects cLeakage's count, the plot spot, the circuit and the readouts.
                // heightOfQ and the other movers do not depend on v_CE.
                v_CE = Math.min(v_CE+0.02,v_CE_Max);
                // The leakage spacing is 51 minus the truncated rise, so it narrows as v_CE rises
                // toward v_CE_Max.
                yCo = unit1*(Math.exp(v_CE/kTByq)-1.-Jc_min);
                cLeakage.setDotSpacing(51-(int)yCo);
                // The plot spot follows the button value directly here. setWorkingPoint runs only
                // on v_BE steps.
                spotData.setCurrentX(v_CE);
                plot.repaint();
                bjtCanvas.setVce(v_CE);
                bjtCanvas.repaint();
                repaint();
            }else if(upDownButtons_2.downArrowPressed() && v_CE > v_CE_Min){

                // Steps down by 0.02 V, clamped at v_CE_Min = 0.2.
                v_CE = Math.max(v_CE-0.02,v_CE_Min);
                yCo = unit1*(Math.exp(v_CE/kTByq)-1.-Jc_min);
                cLeakage.setDotSpacing(51-(int)yCo);
                spotData.setCurrentX(v_CE);
                plot.repaint();
                bjtCanvas.setVce(v_CE);
                bjtCanvas.repaint();
                repaint();
            }
        }
    }

    /**
     * Finds where the device curve for the current v_BE meets the load line by scanning v_CE
     * upward from 0 in 0.01 V steps, up to 280 points below xRange.
     */
    private void setWorkingPoint(){    
        xx = 0;
        while(xx<xRange){
            // A point counts as a match when the two curves differ by at most 1e-6 in absolute
            // terms, with no interpolation between steps.
            if(Math.abs(currentData.getY(xx,v_BE)-loadLineData.getY(xx,0))>0.000001)xx+=0.01;
            else{
                // The first match wins. If no step matches, v_CE keeps its previous value and the
                // spot is still placed there.
                v_CE = xx;
                break;
            }
        }
        // Always moves the plot spot to v_CE, whether it came from the scan or was left unchanged.
        spotData.setCurrentX(v_CE);
    }

    private void drawLabel(){
        // Draws straight onto the Graphics that the plot returns from getGraphics, outside the
        // plot's own paint.
        Graphics g = plot.getGraphics();
        g.setColor(Color.black);
        g.drawString("ll",100,20);
    }
}
