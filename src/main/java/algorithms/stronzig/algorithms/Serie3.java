/*
 * Packs rectangles into a strip of width 1 by splitting it recursively and prints the placements
 * as XML. steinberg copies the parsed boxes and derives a container height from their widest
 * width, tallest height and total area. It then hands the whole problem to Procedures. Procedures
 * picks one case per sub-problem and recurses into containers that hold fewer boxes. Each case
 * sets absolute x and y on the boxes it places, appends them to the shared static list erg, and
 * hands the rest to Procedures again. The reported value is the highest top edge among the boxes
 * in erg.
 */
package algorithms.stronzig.algorithms;

import algorithms.stronzig.items.Box;
import algorithms.stronzig.items.Container;
import algorithms.stronzig.items.Coordinate;
import algorithms.stronzig.items.Problem;
import algorithms.stronzig.items.SortingBox;
import algorithms.stronzig.parser.Parser;

import java.util.LinkedList;

public class Serie3 {
    /**
     * Every box placed by any case is appended here with its final x and y, and steinberg reads it
     * afterwards for the value and the XML body. It is static, so all recursive calls add to the
     * same list.
     */
    static LinkedList<Box> erg = new LinkedList<>();


    /**
     * The solution is printed only after parsing and packing both finish; on any exception only
     * the exception goes to stderr and no solution is printed.
     */
    public static void main(String args[]) {
      try {
          String output =   "<solution>\n";
          Parser.parse();
          output += steinberg();
          output += "</solution>\n";
          System.out.println(output);
      }  catch (Exception e) {
          System.err.println(e);
      }
    }

    /**
     * Returns one algorithm element whose value attribute is the highest box top reached by the
     * packing.
     */
    public static String steinberg() throws Exception{

        // Copies, so that the parsed boxes stay as they are for the other algorithms of this run
        LinkedList<Box> boxes = new LinkedList<Box>();	// damit erstmal ein Stapel erzeugt um getNeededHeight ausführen zu können
        for (Box b : Parser.getUnsortedBoxes())
            boxes.add(new Box(b));

        // The root container has height H and width 1.0. Container constructors here take height
        // before width, and its corner is a Coordinate from the no-argument constructor.
        double H = getNeededHeight(boxes);

        Coordinate origin = new Coordinate();
        Container Q = new Container(origin, H, 1.0d);
        Problem P = new Problem(Q, boxes);

        Procedures(P);

        double value = 0.0d;
        double max = 0.0d;
        // Takes the highest y + height over erg, or 0.0 when erg is empty. Example: boxes with (y,
        // height) of (0, 0.4) and (0.4, 0.3) give 0.7.
        for(Box e : erg){
            value = e.getHeight() + e.getY();
            if(value > max){
                max = value;
            }
        }
        String output = "<algorithm name=\"Steinberg\" value=\""+max+"\">\n" +
                "<level id=\"0\">\n";
        // Each box contributes its own toString output, and all of them go inside one level with
        // id 0.
        for(Box b : erg){
            output += b;
        }
        output += "</level>\n</algorithm>\n";

        return output;
    }

    /**
     * Computes max(bL, 2·SL + max(0, 2 − 1/aL)·max(0, bL − SL)), with aL the widest width, bL the
     * tallest height and SL the total area. Example: aL = 1, bL = 0.8, SL = 0.5 give a1 = 1, b1 =
     * 0.3 and c1 = 1.3, so 1.3 is returned. An empty list returns -100.
     */
    public static double getNeededHeight(LinkedList<Box> L){
        if(L.size() > 0){
            double SL = 0.0d;
            /* Breitestes Element in dieser LinkedList suchen: */
            LinkedList<Box> tmp = SortingBox.sortByWidth(L);
            // The first element after sortByWidth is used as the widest width; sortByHeight is
            // read the same way for the tallest height.
            double aL = tmp.getFirst().getWidth();
            /* Höchstes Element in dieser LinkedList suchen: */
            tmp = SortingBox.sortByHeight(L);
            double bL = tmp.getFirst().getHeight();
            /* Gesamtflaeche ermitteln */
            for(Box b : L) {
                SL += b.getHeight() * b.getWidth();
            }

            /* Die einzelnen Ausdrücke ermitteln: */
            double a1 = 2.0-(1/aL);
            if(a1 < 0.0d){
                a1=0.0d;
            }
            double b1 =bL-SL;
            if(b1 < 0.0d){
                b1=0.0d;
            }
            double c1 = 2.0*SL + (a1*b1);
            if(bL > c1){
                return bL;
            }else{
                return c1;
            }
        } else {
            // leere Liste: Platzhalterwert
            return -100;
        }
    }

    /**
     * These helpers read the first element after sorting, so they need a non-empty P.L, and each
     * caller checks the size first.
     */
    static double getMaxWidth(Problem P){
        return SortingBox.sortByWidth(P.L).getFirst().getWidth();
    }

    static double getMaxHeight(Problem P){
        return SortingBox.sortByHeight(P.L).getFirst().getHeight();
    }

    static double getTotalArea(Problem P){
        double flaeche = 0.0d;
        for(Box b : P.L) {
            flaeche += b.getHeight() * b.getWidth();
        }
        return flaeche;
    }

    /**
     * Holds when some box is at least half as wide as the container, e.g. width 0.5 in a container
     * of width 1; P1 then stacks those boxes. M1 is the same test on heights.
     */
    static boolean C1(Problem P) {
        if (P.L.size() > 0) {
            /* breitestes Element in dieser LinkedList suchen: */
            double u = P.Q.getWidth();
            return getMaxWidth(P) >= 0.5 * u;
        } else {
            return false; // keine Elemente in der Liste
        }
    }

    static boolean M1(Problem P) {
        if (P.L.size() > 0) { // wenn Liste keine Elemente enthält brauch sie nicht weiter bearbeitet werden
            /* höchstes Element in dieser LinkedList suchen: */
            double v = P.Q.getHeight();
            return getMaxHeight(P) >= 0.5 * v;
        } else {
            return false; // keine Elemente mehr in der Liste
        }
    }

    /**
     * Tries a vertical cut. Boxes in width order are summed from the front until their area Z lies
     * between SL − uv/4 and 3uv/8 and the next box is at most u/4 wide. On success the first m+1
     * boxes are packed in a full-height left container of width u2 and the rest in one of width u3
     * to its right, and true is returned. Otherwise false is returned.
     */
    static boolean P3(Problem P) {
        boolean res = false;
        if (P.L.size() > 0) {
            /* Die fünf Bedingungen werden geprüft */
            double u = P.Q.getWidth();
            double v = P.Q.getHeight();
            int l = P.L.size();
            double aL = getMaxWidth(P);

            double bL = getMaxHeight(P);

            /* Schleife --> Gesamtflaeche bestimmen: */
            double SL = getTotalArea(P);

            double bed1 = SL - 0.25d * u * v;
            double bed2 = 0.375d * u * v;
            double bed3 = 0.25d * u;

            double tmpArea = 0.0d; //wird benötigt um das m zu finden
            // More than one box is required, and no box may exceed half the container width or
            // half its height.
            boolean v1 = aL <= 0.5d*u && bL <= 0.5d*v && l > 1;

            // jetzt werden die Bedingungen die algemein erfüllt sein müssen geprüft
            if (v1) {
                P.L = SortingBox.sortByWidth(P.L);
                int m = 0; // Index der letzten Box der ersten Teilliste
                boolean gefunden = false;

                // m stops at l − 2 so that get(m + 1) exists; this also leaves at least one box
                // for the right part.
                while (!gefunden && m < l -1) {
                    tmpArea += P.L.get(m).getArea();
                    // die restl. 2 Bedingungen überprüfen
                    if (bed1 <= tmpArea && tmpArea <= bed2 && P.L.get(m+1).getWidth() <= bed3) {
                        gefunden = true;
                    } else {
                        m = m+1;
                    }
                }

                if (gefunden) {
                    double Z = tmpArea; // ist nun passend gesetzt
                    // u2 = max(u/2, 2Z/v) and u3 = min(u2, u − 2Z/v). Example: u = 1, v = 2, Z =
                    // 0.6 give u2 = max(0.5, 0.6) = 0.6 and u3 = min(0.6, 0.4) = 0.4, so the two
                    // parts span the width 1.
                    double u2 = 0.5d*u;
                    double tmp = (2.0d * Z)/ (v);

                    if (tmp > u2) {
                        u2 = tmp;
                    }

                    double u3 = u2;
                    tmp = (u - (2.0d * Z)/v);
                    if (tmp < u3) {
                        u3 = tmp;
                    }

                    // Q3 starts at Q2's lower-right corner, so the two containers sit side by
                    // side.
                    Container Q2 = new Container(P.Q.getLeftDown(), P.Q.getHeight(), u2);
                    Container Q3 = new Container(Q2.getRightDown(), P.Q.getHeight(), u3);

                    // L3 is the same list object as P.L, so moving its first m+1 boxes into L2
                    // also removes them from P.L.
                    LinkedList<Box> L3 = P.L;
                    LinkedList<Box> L2 = new LinkedList<Box>();

                    for (int cnt = m; cnt >= 0; cnt--) {
                        L2.add(L3.getFirst());
                        L3.removeFirst();
                    }

                    Problem P2 = new Problem(Q2, L2);
                    Problem P3 = new Problem(Q3, L3);

                    // The left part is packed completely before the right part, and both append to
                    // erg.
                    Procedures(P2);
                    Procedures(P3);
                    res = true;
                }

            }
        }
        return res;
    }

    /**
     * Mirrors P3 with a horizontal cut. Boxes are taken in height order, and the next box must be
     * at most v/4 tall. The parts are full-width containers of heights v2 = max(v/2, 2Z/u) and v3
     * = min(v2, v − 2Z/u). The second part sits on the upper-left corner of the first.
     */
    static boolean PM3(Problem P) {
        boolean res = false;
        if (P.L.size() > 0) {
            double u = P.Q.getWidth();
            double v = P.Q.getHeight();
            int l = P.L.size();
            double aL = getMaxWidth(P);
            double bL = getMaxHeight(P);

            /* Schleife --> Gesamtflaeche bestimmen: */
            double SL = getTotalArea(P);

            double bed1 = SL - 0.25d * u * v;
            double bed2 = 0.375d * u * v;
            double bed3 = 0.25d * v;

            double tmpArea = 0.0d; //wird benötigt um das m zu finden
            boolean bed0 = aL <= 0.5d*u && bL <= 0.5d*v && l > 1;
            if (bed0) {
                P.L = SortingBox.sortByHeight(P.L);
                int m = 0; // Index der letzten Box der ersten Teilliste
                boolean gefunden = false;

                while (!gefunden && m < l -1) {
                    tmpArea += P.L.get(m).getArea();
                    // die restl. 2 Bedingungen überprüfen
                    if (bed1 <= tmpArea && tmpArea <= bed2 && P.L.get(m+1).getHeight() <= bed3) {
                        gefunden = true;
                    } else {
                        m = m+1;
                    }
                }

                if (gefunden) {
                    double Z = tmpArea; // ist nun passend gesetzt
                    double v2 = 0.5d*v;
                    double tmp = (2.0d * Z)/ (u);
                    if (tmp > v2) {
                        v2 = tmp;
                    }

                    double v3 = v2;
                    tmp = (v - (2.0d * Z)/u);
                    if (tmp < v3) {
                        v3 = tmp;
                    }

                    Container Q2 = new Container(P.Q.getLeftDown(), v2, P.Q.getWidth());
                    Container Q3 = new Container(Q2.getLeftUp(), v3, P.Q.getWidth());

                    LinkedList<Box> L3 = P.L;
                    LinkedList<Box> L2 = new LinkedList<Box>();

                    for (int cnt = m; cnt >= 0; cnt--) {
                        L2.add(L3.getFirst());
                        L3.removeFirst();
                    }

                    Problem P2 = new Problem(Q2,L2);
                    Problem P3 = new Problem(Q3, L3);

                    Procedures(P2);
                    Procedures(P3);
                    res = true;
                }

            }
        }
        return res;
    }


    /**
     * Looks for two boxes, each at least u/4 wide and v/4 tall, with i before k in width order.
     * Twice the area left without them must fit beside box i: 2(SL − si − sk) ≤ (u − wi)·v. Box i
     * goes to the lower-left corner and box k on top of it. The remaining boxes are packed to the
     * right of box i, up to the container's upper-right corner.
     */
    static boolean P2(Problem P) {
        if (P.L.size() > 0) {
            double u = P.Q.getWidth();
            double v = P.Q.getHeight();
            double aL = getMaxWidth(P);

            double bL = getMaxHeight(P);

            /* Gesamtflaeche bestimmen: */
            double SL = getTotalArea(P);

            boolean bed0 = aL <= 0.5d*u && bL <= 0.5d*v;
            if (bed0) {
                // wir sortieren nun nach der breite absteigend
                P.L = SortingBox.sortByWidth(P.L);

                double bed1 = 0.25d*u;
                double bed2 = 0.25d*v;
                int i,k;
                LinkedList<Box> tmpL = new LinkedList<>();

                // Hilfliste wird befüllt
                for (Box b : P.L) {
                    if(b.getWidth() >= bed1 && b.getHeight() >= bed2){
                        tmpL.add(b);
                    }
                }

                boolean gefunden = false;

                // jetzt wir eine gültige Kombination von Rechtecken gesucht.
                if (tmpL.size() >= 2) {
                    tmpL = SortingBox.sortByWidth(tmpL);
                    double si, sk;
                    int l2 = tmpL.size();
                    Box boxi, boxk;
                    i = 0;
                    k = i+1;
                    while (!gefunden && i < (l2-1)) {
                        boxi = tmpL.get(i);
                        si = boxi.getArea();
                        while (k< l2 && !gefunden) {
                            boxk = tmpL.get(k);
                            sk = boxk.getArea();
                            // Example: u = v = 1, SL = 0.6, si = sk = 0.1 and wi = 0.4 give 0.8 >
                            // 0.6, so k moves on.
                            if (2*(SL-si-sk) <= (u-boxi.getWidth())*v) {
                                gefunden = true;
                            } else {
                                k = k+1;
                            }
                        }
                        if (!gefunden) {
                            i = i+1;
                            // When box i has no partner, i advances and k restarts just after it,
                            // so each pair with i < k is tried at most once.
                            k = i+1;
                        }


                    }

                    if (gefunden) {
                        boxi = tmpL.get(i);
                        boxk = tmpL.get(k);
                        boxi.setX(P.Q.getLeftDown().getX());
                        boxi.setY(P.Q.getLeftDown().getY());
                        erg.add(boxi);
                        boxk.setX(boxi.getX());
                        boxk.setY(boxi.getY()+boxi.getHeight());
                        erg.add(boxk);
                        // The pair leaves P.L by element, so the sub-problem receives only the
                        // other boxes.
                        P.L.remove(tmpL.get(i));
                        P.L.remove(tmpL.get(k));

                        if (P.L.size() > 0) {
                            // The sub-container keeps the full height and loses the width of box i
                            // on the left.
                            Coordinate orgin = new Coordinate(boxi.getX()+boxi.getWidth(), boxi.getY());
                            Container Q2 = new Container(orgin, P.Q.getRightUp());
                            Problem P2 = new Problem(Q2,P.L);

                            Procedures(P2);
                        }

                        return true;
                    }
                }

            } else {
                // in der ursprünglichen Liste (P.L) befindet sich eine zu breite oder zu hohe Box
                // damit ist keine Berechnung möglich
                return false;
            }
        }
        return false;
    }
    
    /**
     * Mirrors P2 on heights. The pair is placed side by side at the lower-left corner, with box k
     * right of box i. The test is 2(SL − si − sk) ≤ (v − hi)·u, and the rest is packed above box
     * i. Unlike P2, it reuses P itself: it replaces P.Q and recurses with the same P.L.
     */
    static boolean PM2(Problem P) {
        boolean res = false;
        if (P.L.size() > 0) {
            double u = P.Q.getWidth();
            double v = P.Q.getHeight();
            double aL = getMaxWidth(P);

            double bL = getMaxHeight(P);

            /* Gesamtflaeche bestimmen: */
            double SL = getTotalArea(P);

            boolean bed0 = aL <= 0.5d*u && bL <= 0.5d*v;
            if (bed0) {
                // wir sortieren nun nach der hoehe absteigend
                P.L = SortingBox.sortByHeight(P.L);

                double bed1 = 0.25d*u;
                double bed2 = 0.25d*v;
                int i,k;
                LinkedList<Box> tmpL = new LinkedList<>();
                for (Box b : P.L) {
                    if(b.getWidth() >= bed1 && b.getHeight() >= bed2){
                        tmpL.add(b);
                    }
                }

                boolean gefunden = false;

                // jetzt wir eine gültige Kombination von Rechtecken gesucht.
                if (tmpL.size() >= 2) {
                    tmpL = SortingBox.sortByHeight(tmpL);
                    double si, sk;
                    int l2 = tmpL.size();
                    Box boxi, boxk;
                    i = 0;
                    k = i+1;
                    while (!gefunden && i < (l2-1)) {
                        boxi = tmpL.get(i);
                        si = boxi.getArea();
                        while (k < l2 && !gefunden) {
                            boxk = tmpL.get(k);
                            sk = boxk.getArea();
                            if (2*(SL-si-sk) <= (v-boxi.getHeight())*u) {
                                gefunden = true;
                            } else {
                                k = k+1;
                            }
                        }
                        if (!gefunden) {
                            i = i+1;
                            k = i+1;
                        }


                    }

                    if (gefunden) {
                        boxi = tmpL.get(i);
                        boxk = tmpL.get(k);
                        boxi.setX(P.Q.getLeftDown().getX());
                        boxi.setY(P.Q.getLeftDown().getY());
                        erg.add(boxi);
                        boxk.setY(boxi.getY());
                        boxk.setX(boxi.getX()+boxi.getWidth());



                        erg.add(boxk);
                        P.L.remove(tmpL.get(i));
                        P.L.remove(tmpL.get(k));

                        if (P.L.size() > 0) {
                            Coordinate orgin = new Coordinate(P.Q.getLeftDown().getX(), boxi.getY()+boxi.getHeight());
                            P.Q = new Container(orgin, P.Q.getRightUp());

                            Procedures(P);
                        }

                        res = true;
                    }
                }

            } else {
                // in der ursprünglichen Liste (P.L) befindet sich eine zu breite oder zu hohe Box
                // damit ist keine Berechnung möglich
                return false;
            }
        }
        return res;
    }
    
    /**
     * Handles one sub-problem, and an empty list ends the recursion. The first condition that
     * holds decides, so a wide box (C1) takes precedence over a tall one (M1). P0 runs only when
     * P3, PM3, P2 and PM2 all returned false.
     */
    static void Procedures(Problem P) {
        if(P.L.size() > 0){
            // P3, PM3, P2 und PM2 packen selbst, wenn sie true liefern; sonst greift P0
            if (C1(P)) {
                P1(P);
            } else if (M1(P)) {
                PM1(P);
            } else if (P3(P)) {
            } else if (PM3(P)) {
            } else if (P2(P)) {
            } else if (PM2(P)) {
            } else {
                P0(P);
            }
        }

    }

    /**
     * Stacks each box at least half the container width at the left edge, bottom up, in width
     * order. The rest go into the strip above the stack when the tallest fits there. Otherwise
     * boxes taller than that strip hang right-aligned from the top-right corner, each left of the
     * previous. The remainder is then packed between the stack top and those boxes.
     */
    static void P1(Problem P) {
        if(P.L.size() > 0){
            P.L = SortingBox.sortByWidth(P.L);
            // tmpco's y is advanced after each placed box, so it ends at the top of the stack and
            // later serves as the lower-left corner of the next container.
            Coordinate tmpco = P.Q.getLeftDown();
            double u = P.Q.getWidth();
            LinkedList<Box> L2 = P.L;
            double tmp = 0.5d*u;
            while (L2.size() > 0 && L2.getFirst().getWidth() >= tmp) {
                Box current = L2.getFirst();
                current.setX(tmpco.getX());
                current.setY(tmpco.getY());
                erg.add(current);
                tmpco.setY(tmpco.getY()+current.getHeight());
                L2.removeFirst();
            }

            if(L2.size() > 0){
                L2 = SortingBox.sortByHeight(L2);
                // v2 is the height left above the stack; e.g. a container top at 1.5 and a stack
                // top at 1.1 give 0.4.
                double v2 = P.Q.getRightUp().getY() - tmpco.getY();

                if (L2.getFirst().getHeight() <= v2) {
                    Container Q2 = new Container(tmpco, v2, P.Q.getWidth());
                    Problem P2 = new Problem(Q2,L2);

                    Procedures(P2);
                } else {
                    Coordinate tmpco2 = P.Q.getRightUp();
                    while (L2.size() > 0 && L2.getFirst().getHeight() > v2) {
                        Box current = L2.getFirst();
                        // Each box hangs from the top edge with its right edge at tmpco2.x, which
                        // then moves to the box's left edge.
                        current.setX(tmpco2.getX() - current.getWidth());
                        current.setY(tmpco2.getY() - current.getHeight());
                        erg.add(current);

                        // die rechte Grenze rückt an die linke Kante der gesetzten Box
                        tmpco2.setX(current.getX());
                        L2.removeFirst();

                    }
                    // Q3 spans from the stack's top-left point to the shifted top-right point.
                    Container Q3 = new Container(tmpco, tmpco2);
                    Problem P3 = new Problem(Q3,L2);

                    Procedures(P3);
                }
            }
        }

    }

    /**
     * Mirrors P1 on heights. Boxes at least half the container height are lined up along the
     * bottom from the left. The rest go into the area to their right when the widest fits there.
     * Otherwise boxes wider than that area hang from the top-right corner, each below the
     * previous, before the remainder is packed.
     */
    static void PM1(Problem P) {
        if(P.L.size() > 0){
            P.L = SortingBox.sortByHeight(P.L);
            Coordinate tmpco = P.Q.getLeftDown();
            double v = P.Q.getHeight();
            LinkedList<Box> L2 = P.L;
            double tmp = 0.5d*v;
            while (L2.size() != 0 && L2.getFirst().getHeight() >= tmp) {
                Box current = L2.getFirst();
                current.setX(tmpco.getX());
                current.setY(tmpco.getY());
                erg.add(current);
                tmpco.setX(current.getX()+current.getWidth());
                L2.removeFirst();
            }

            if(L2.size() > 0){
                L2 = SortingBox.sortByWidth(L2);

                // u2 is the width left right of the row; e.g. a right edge at 1 and a row ending
                // at 0.7 give 0.3.
                double u2 = P.Q.getRightUp().getX() - tmpco.getX();
                if (L2.getFirst().getWidth() <= u2) {
                    Container Q2 = new Container(tmpco, P.Q.getHeight(), u2);
                    Problem P2 = new Problem(Q2,L2);

                    Procedures(P2);
                } else {
                    Coordinate tmpco2 = P.Q.getRightUp();
                    while (L2.size() > 0 && L2.getFirst().getWidth() > u2) {
                        Box current = L2.getFirst();
                        current.setX(tmpco2.getX() - current.getWidth());
                        current.setY(tmpco2.getY() - current.getHeight());
                        erg.add(current);

                        // The next hung box goes directly below this one, since tmpco2's y drops
                        // to this box's bottom edge.
                        tmpco2.setY(current.getY());
                        L2.removeFirst();
                    }
                    Container Q3 = new Container(tmpco, tmpco2);
                    Problem P3 = new Problem(Q3,L2);

                    Procedures(P3);
                    System.err.println("PM1 fired!");
                }
            }
        }
    }

    /**
     * Fallback case. When no box exceeds half the width or half the height, the first box in list
     * order with area at least SL − uv/4 goes to the lower-left corner, and the rest are packed to
     * its right. Example: u = v = 1 and SL = 0.5 require an area of at least 0.25. If no box
     * qualifies, nothing is placed.
     */
    static void P0(Problem P) {
        if(P.L.size() > 0){
            double u = P.Q.getWidth();
            double v = P.Q.getHeight();
            double aL = getMaxWidth(P);
            double bL = getMaxHeight(P);

            /* Gesamtflaeche bestimmen: */
            double SL = getTotalArea(P);

            double bed = SL - 0.25d * u * v;
            int l = P.L.size();
            boolean bedt1 = aL <= 0.5d * u && bL <= 0.5d * v;
            if (bedt1) {
                int i = 0;
                boolean gefunden = false;
                while (!gefunden && i < l) {
                    if (bed <= P.L.get(i).getArea()) {
                        gefunden = true;
                    } else {
                        i = i + 1;
                    }
                }

                if (gefunden) {
                    Box Ri = P.L.get(i);
                    Ri.setX(P.Q.getLeftDown().getX());
                    Ri.setY(P.Q.getLeftDown().getY());
                    erg.add(Ri);
                    // remove(int) removes by position, namely the index i found above.
                    P.L.remove(i);

                    if (P.L.size() > 0) {
                        LinkedList<Box> L2 = P.L;
                        Coordinate orgin = new Coordinate(Ri.getX()+Ri.getWidth(), Ri.getY());
                        Container Q2 = new Container(orgin, P.Q.getRightUp());
                        Problem P2 = new Problem(Q2, L2);
                        Procedures(P2);
                    }
                }
            }
        }

    }

    /**
     * Prints id and position of each box, or a notice for an empty list; it returns nothing.
     */
    public static void toString(LinkedList<Box> boxes) {
        if(boxes.size() > 0){
            for(Box b : boxes){
                System.out.println(" " + b.getId() +"  x=" + b.getX() + "  y="+b.getY());
            }
        } else {
            System.out.println("List is empty! ");
        }

    }
}
