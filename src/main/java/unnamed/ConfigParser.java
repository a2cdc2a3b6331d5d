package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import content.ResourceStreams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;

/**
 * Parses configuration documents token by token with a {@link StreamTokenizer}, collecting aliases,
 * rule entries and conditions into a {@link ParseContext}.
 */
public class ConfigParser {

    public static final String SHARED_TEXT;
    private static final String[] STRINGS;

    static {
        // Decodes the string table from two encoded data blocks made of length-prefixed chunks.
        String[] decoded = new String[66];
        int count = 0;
        String data = "tF<1\u0003\u000eN\u001cKht\u0006\u001aXK\u000f<1FO\u000f\u0018Nr FS\u0008\u0018@ tB\u000b\u0010Q\\&tED\u000e\u0018F&'\u0003G\u0019^[\u007f<BE\u0018\u0018Y38VN'lX=tSJ\u0008P\\r7BE\u0012W[r6F\u000b\u001fWB\"5QN\u0018\u0002\u000fw'\u0003J\u0012\\\u000fw'\u0019yC;5P\u0011\\NN>!FX\\TJ4 \u0003D\n]]ht\u0010tF<1\u0003\u000e\u0018\u0002\u000f>=P_\\\u001d\\\u000bv@r$B_\u0014\u0018F<t\u0009JZ>1\u0003M\u0015TJ\u0014mA9:L\\\u0012\u0018L=9SJ\u000eQ\\=:\u0019\u000b\u0012YC;5P\u000b\u0012]J6'\u0003J\\VN?1\u0018QB\";Q_\\VJ70P\u000b\u001d\u0018I;8F\u000b\u0012YB7\u0004VZ>8\u001fV@&tMN\u0019\\\\r5\u0003H\u0013U_3&JX\u0013V\u000f32WN\u000e\u0018F&\u000fmA9:L\\\u0012\u0018M>;@@F\u0018\u001ftF<1\u0003\u000e\u0018\u0002\u000f08LH\u0017\u0018\n6tL[\u0019V\\r#J_\u0014\u0018\n!\u0013nN>!FX\\V@&tVX\u0019\\\u0015rqP\u001etF<1\u0003\u000e\u0018\u0002\u000f08LH\u0017\u0018\n6tLM\\\u001d\\r7OD\u000f]\\\u0019v@&tBE\\Y[&&JI\u0009LJr8JE\u0019\u0002\u000fw'\u0014uF!'JE\u001b\u0018[:1\u0003@\u0015VKr;E\u000b\u0015YC;5P\u000bYK\u000f:5P\u000b\u0012W\u000f$5O^\u0019\u0018tF! \u0019\u000b\nYC'1P\u000b\u0010]I&tL]\u0019J\u0015r\u0011\u001d\\r3J]\u0019K\u000f<;\u0003]\u001dTZ7\u001at@30JE\u001b\u0018[:1\u0003Y\u0009TJr&FX\u0013M]11\u0003";
        int dataLength = data
                .length();
        char chunkLength = '>';
        int pos = -1;
        int key = 29;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 50;
                        break;
                    case 2:
                        mask = 79;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    case 4:
                        mask = 62;
                        break;
                    case 5:
                        mask = 54;
                        break;
                    default:
                        mask = 97;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            data = "Sa\u001b\u0016$)?%(\u0014\u001fmm(?-\u0006S9,~l\u0004qg\u001b\u0016\u0003zf\u0011\u000bY}\u001b\u0010pe4q(P\u0000\u001a^(\u0016\u001cjh2ka\u001a\u001d$o:qf\u001a\u0007$j4sd\u001a\u0004$\u0013Jf\u001e\u001dk{5?l\u001c\u0001ao/v~\u0010I$\u0015Sg\u0014\u0017mb<?|\u001d\u0016$~.sm\u0006Skj{\u0004kq\u0005\u0016\u0004qi\u0018\u0016\"Sa\u001b\u0016$)?%(\u0014\u001fmm(?-\u0006S9,~l(\u0007\u0016t`:|m\u0006S!\u007f-Sa\u001b\u0016$)i;lOS!=\u007fl2U\u0012$x>g|U\u0010eb5p|U\u0010kb/~a\u001bSe,7v{\u0001\u0013Jf\u001e\u001dk{5?n\u0000\u001dgx2pfUVw\u001f\\g\u001b\u0017mx2pf\u0006Sgm5qg\u0001Sfi{ug\u001c\u001dah{}qU\u0015Ra\u0006\u0000mb<?|\u001d\u0016$i5{(\u001a\u0015$)(\u001aQg\u0001\u001bmb<?|\u001aSgc6oi\u0007\u0016$n>yg\u0007\u0016$\u001eoz\u001a\u0003$b>zl\u0006Se,+mg\u0005\u0016vx\"?f\u0014\u001ea6{:{!^(\u0019\u001awx{r}\u0006\u0007$c+zfU\u0004mx3?a\u0001\u0000$n)~k\u001e\u0016p$Ra\u0006\u0000mb<?|\u001d\u0016$i5{(\u001a\u0015$x3z(\u0014\u0007p~2}}\u0001\u0016$\u007f>k%K`\u0010Sby5||\u001c\u001cj,5zm\u0011\u0000$)??i\u0007\u0014qa>q|]\u0000-6{:{\u0019Sa\u001b\u0016$)?%(\u0017\u001fko0?-\u0011Scc>l(\u001a\u001d\u001dSa\u001b\u0016$)?%(P\u0017$o4ql\u001c\u0007mc5l(\u001f\u001cmb>{\u0012Ii\u0019\u0006a\u007f{sm\u0013\u0007$c-zzOS\u0011Sa\u001b\u0016$)?%(P\u0000$)8?-\u0006\u0016oz\u001a\u0003!\u007f{ha\u0001\u001bky/?i\u001bSmx>r\u0012Sa\u001b\u0016$)?%(\u001c\u001etc)k(P\u0000\u000e\\i\u001b\u001dkx{{m\u0013\u001aji{\u0011Sa\u001b\u0016$)?%(P\u0000$e(?-\u0006&:{U\u001aw,:?c\u0010\nsc){(\u0014\u001d`,8~f\u001b\u001cp,9z(\u0014\u001d$m7vi\u0006\u0010Ya\u0019\u0016$b4k(\u0013\u001cqb?%(#:{OSe,+~|\u001dSgm5qg\u0001Sgc5ki\u001c\u001d$$7vf\u0010S!hr\u0015QgU\u0003vc+zz\u0001\n$)(?n\u001a\u0001$)(\u0018Sa\u001b\u0016$)?%(\u0000\u001dob4hfU\u0004k~??-\u0006\u0011:{U\u001bk`?l(\u001b\u001c$~.sm\u0006!K`\u0010Svy7z(\u0013\u001ahi{zf\u0011\u0000$e5la\u0011\u0016$m{}d\u001a\u0010o\u0014im\u0007\u0000mc5?f\u0010\u0016`\u007f{~(\u001b\u0012ii\u0019Ra\u0006\u0000mb<?|\u001d\u0016$z:s}\u0010Sej/zzUN\u0018Sa\u001b\u0016$)?%(\u0000\u001dob4hfU\u0000mk5?-\u0006\u0019Vf\u0016\u001ci|7z|\u0010Sgc6oi\u0007\u001awc5%(P\u0000\u0011Ra\u0006\u0000mb<?5U\u0011aj4mmU\"Sa\u001b\u0016$)i;lOS!=\u007fl(\u0016\u0012jb4k(\u0017\u0016$o4rx\u0014\u0001ah\u0007?i\u0013\u0007a~{\u001cRa\u0006\u0000mb<?|\u001d\u0016$m/kz\u001c\u0011qx>8{U\u001dea>*Ra\u0006\u0000mb<?|\u001d\u0016$\u007f>oi\u0007\u0012pc)?-\u0016Sfi/hm\u0010\u001d$)(?i\u001b\u0017$)(\u001fK`\u0010Svy7z(\u0013\u001ahi{|g\u0000\u001f`,5p|U\u0011a,)zi\u0011\u0011Sa\u001b\u0016$)?%(P\u0000$)(?-\u0006";
            dataLength = data
                    .length();
            chunkLength = '\u0016';
            pos = -1;
            key = 58;
        }
        STRINGS = decoded;
        SHARED_TEXT = STRINGS[5];
    }

    protected @NotNull
    Deque<ParseBlock> parseBlocks = new ArrayDeque<>();
    protected @NotNull ParseContext<EvalTarget> context;
    private Deque<ParseValue> values = new ArrayDeque<>();
    private Deque<ParseValue> pendingValues = new ArrayDeque<>();
    private TokenKind pendingKind = TokenKind.UNDEFINED;

    protected int debugLevel = 1;
    protected @NotNull Map<String, ParseValue> variables = new HashMap<>();
    private @NotNull List<RuleEntry> entries = new ArrayList<>();
    private @NotNull String name = STRINGS[22];

    public ParseScope currentScope() {
        return context().currentScope();
    }

    public boolean setScope(ParseScope scope) {
        return context.setScope(scope);
    }

    public @NotNull ParseScope previousScope() {
        return context().previousScope();
    }

    public boolean atEnd() {
        return context().atEnd();
    }

    protected boolean hasBlocks() {
        return !parseBlocks.isEmpty();
    }

    protected @Nullable StreamTokenizer tokenizer() {
        return hasBlocks() ? parseBlocks.getLast() : null;
    }

    /**
     * Current line number of the top-level tokenizer, or -1 when no block is open.
     */
    protected int lineNumber() {
        return hasBlocks() ? tokenizer().lineno() : -1;
    }

    protected TokenKind takePendingKind() {
        TokenKind pending = pendingKind;
        pendingKind = TokenKind.UNDEFINED;
        return pending;
    }

    public @NotNull Map<String, ParseValue> variables() {
        return variables;
    }

    public List<RuleEntry> entries() {
        return entries;
    }

    public @NotNull ParseContext<EvalTarget> context() {
        return context;
    }

    protected @NotNull Deque<ParseFrame> frames() {
        return context.frames();
    }

    protected void reportError(Exception err) {
        context.addError(err);
    }

    protected boolean hasErrors() {
        return context.hasErrors();
    }

    protected ParseFrame pushFrame(@NotNull TokenKind kind) {
        ParseFrame item = new ParseFrame(kind, lineNumber());
        frames().addFirst(item);
        if(debugLevel > 2 && !item.kind().isHidden()) {
            AppLog.LOG.debug(String.format(STRINGS[12], lineNumber(), frames().size(), item.kind().openToken()));
        }
        return item;
    }

    protected void popFrame() {
        ParseFrame item = frames().removeFirst();
        if(debugLevel > 2 && !item.kind().isHidden()) {
            AppLog.LOG.debug(String.format(STRINGS[14], lineNumber(), frames().size()+1, item.kind().openToken()));
        }
    }

    protected ConfigParser(@NotNull Reader reader, @Nullable File srcFile) {
        Objects.requireNonNull(reader);
        this.context = new ParseContext<>(srcFile);
        readBlock(reader);
    }

    public @NotNull static ConfigParser load(@NotNull File file) {
        AppLog.LOG.info(STRINGS[27] + file);
        try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), ModalGuard.CHARSET))) {
            return parse(reader, file);
        } catch(Exception err) {
            AppLog.LOG.error(AppLog.describe(err));
            return null;
        }
    }

    public @Nullable static ConfigParser loadResource(File file) {
        AppLog.LOG.info(STRINGS[20] + file);
        try (InputStream stream = ResourceStreams.open(ResourceKind.GENERIC, file.toPath());){
            return load(stream, file);
        } catch(Exception err) {
            AppLog.LOG.error(AppLog.describe(err));
            return null;
        }
    }

    public static ConfigParser load(@NotNull InputStream stream, @Nullable File srcFile) {
        try (Reader reader = new BufferedReader(new InputStreamReader(stream, ModalGuard.CHARSET))) {
            return parse(reader, srcFile);
        } catch(Exception err) {
            AppLog.LOG.error(AppLog.describe(err));
            return null;
        }
    }

    public static ConfigParser load(String value) {
        try (Reader reader = new InputStreamReader(IOUtils.toInputStream(value))) {
            return parse(reader, null);
        } catch(Exception err) {
            AppLog.LOG.debug(AppLog.describe(err));
            return null;
        }
    }

    /**
     * Parses the document read from {@code reader}.
     */
    protected static @NotNull ConfigParser parse(@NotNull Reader reader, @Nullable File srcFile) {
        ConfigParser item = new ConfigParser(reader, srcFile);
        item.debugLevel = DebugSettings.isVerbose() ? 2 : 1;
        try {
            item.parseDocument();
        } catch(IOException err) {
            item.context().addError(err);
        }
        item.drainBlocks();
        return item;
    }

    /**
     * Reads a new parse block from the specified {@link Reader} and pushes it to the parse stack.
     */
    private ParseBlock readBlock(Reader reader) {
        ParseBlock block = NumberParser.createBlock(reader);
        parseBlocks.addLast(block);
        return block;
    }

    /**
     * Removes and closes the top-level parse block.
     */
    private ParseBlock popBlock() {
        ParseBlock block = parseBlocks.pollLast();
        block.close();
        return block;
    }

    protected void drainBlocks() {
        while(true) {
            if(parseBlocks.isEmpty()) break;
            popBlock();
        }
    }

    protected ParseResult parseDocument() throws IOException {
        nextToken();
        while(true) {
            if(isEof()) {
                popBlock();
                if(hasBlocks()) { nextToken(); continue; } // the importing file goes on after its import line
                break;
            }
            ParseResult result = parseItem(null);
            if(result == ParseResult.FAILED) {
                if(hasErrors()) {
                    break;
                } else if(this.lineNumber() == 1) reportError(new ParseError(String.format(STRINGS[53], context().sourceFile()), this.lineNumber()));
                else reportError(new ParseError(String.format(STRINGS[64]), this.lineNumber()));
                break;
            } else if(result == ParseResult.UNHANDLED) {
                addTextValue();
            }
            nextToken();
        }
        if(debugLevel > 2 && !this.values.isEmpty()) AppLog.LOG.error(String.format(STRINGS[13], this.values));
        return finish();
    }

    public void addTextValue() {
        if(isNewline()) return;
        String tk = null;
        if(tokenizer().sval == null) {
            tk = Character.toString((char) tokenizer().ttype);
            AppLog.LOG.warn(String.format(STRINGS[57], this.lineNumber(), tk));
        } else {
            tk = tokenizer().sval;
            AppLog.LOG.warn(String.format(STRINGS[52], this.lineNumber(), tk));
        }
        this.values.addLast(new TextValue(tk));
    }

    protected int nextToken() throws IOException {
        return tokenizer().nextToken();
    }

    protected boolean isNewline() {
        return tokenizer().ttype == StreamTokenizer.TT_EOL;
    }

    protected boolean isEof() {
        return tokenizer().ttype == StreamTokenizer.TT_EOF;
    }

    protected boolean isContent() {
        return !isNewline() && !isEof();
    }

    private @Nullable String readWord() throws IOException {
        nextToken();
        return tokenizer().sval;
    }

    protected ParseResult parseItem(ParseFrame cur) throws IOException {
        if(tokenizer().ttype == StreamTokenizer.TT_EOF||tokenizer().ttype == StreamTokenizer.TT_EOL) return ParseResult.UNHANDLED;
        ParseResult result = parseString();
        if(result != ParseResult.UNHANDLED) return result;
        String word = tokenizer().sval;
        do {
            result = parseWord(cur, word);
            if(result == ParseResult.STEP_IN) {
                if(debugLevel > 1) AppLog.LOG.debug(String.format(STRINGS[40], this.lineNumber(), frames().size()));
            } else break;
        } while(true);
        return result;
    }

    public ParseResult parseString() {
        if(tokenizer().ttype != '\"' && !"".equals(tokenizer().sval))  return ParseResult.UNHANDLED;
        pendingValues.addLast(new TextValue(tokenizer().sval));
        return ParseResult.SUCCESS;
    }

    private ParseResult parseKind(TokenKind kind) throws IOException {
        ParseResult result = null;
        ParseFrame cur = pushFrame(kind);
        switch(kind) {
            case CONDITION:
                result = parseCondition(cur);
                break;
            case ARRAY:
                result = parseGroup(cur, TokenKind.ARRAY);
                break;
            case PARENTHESIS:
                result = parseGroup(cur, TokenKind.PARENTHESIS);
                break;
            case LOOP:
                result = parseDefault(cur);
                break;
            case INSTANTIATE:
                result = parseAssignment(cur);
                break;
            default:
                AppLog.LOG.error(STRINGS[11] + kind);
                result = ParseResult.FAILED;
        }
        if(result != ParseResult.FAILED) popFrame();
        return result;
    }

    private ParseResult parseList(ParseFrame cur, Supplier<ParseResult> additionalWork) throws IOException {
        while(true) {
            String word = readWord();
            if(isNewline()) {
                continue;
            } else if(isEof()) {
                reportError(new ParseError(String.format(STRINGS[34], cur.kind().name()), this.lineNumber()));
                return ParseResult.FAILED;
            }
            ParseResult result = matchKind(word, cur.kind());
            if(result == ParseResult.SUCCESS || result == ParseResult.STEP_IN) return result;
            result = parseItem(cur);
            if(result == ParseResult.FAILED) return result;
            ParseResult result2 = additionalWork.get();
            if(result2 == ParseResult.FAILED) return result2;
            if(result2 == ParseResult.UNHANDLED && result == ParseResult.UNHANDLED) this.addTextValue();
        }
    }

    private ParseResult matchKind(String word, TokenKind kind)
            throws IOException {
        ParseResult result = ParseResult.UNHANDLED;
        if(kind.closeToken().equals(word)||tokenizer().ttype == kind.closeChar()) return ParseResult.SUCCESS;
        if(kind.nestedWords().contains(word)) {
            nextToken();
            result = kind.openToken().equals(tokenizer().sval) ? ParseResult.SUCCESS : ParseResult.STEP_IN;
            this.pendingKind = kind;
            pushBack();
            return result;
        }
        return ParseResult.UNHANDLED;
    }

    private void pushBack() {
        tokenizer().pushBack();
    }

    private ParseResult parseWord(ParseFrame cur, String word) throws IOException {
        TokenKind kind = kindOf(word);
        ParseResult presult = ParseResult.UNHANDLED;
        if(kind != TokenKind.UNDEFINED) presult = parseKind(kind);
        if( presult == ParseResult.STEP_IN) {
            return parseKind(kind);
        }
        if(presult == ParseResult.UNHANDLED) {
            presult = parseWordItem(cur);
        }
        return presult;
    }

    public TokenKind kindOf(String word) {
        for(TokenKind kind : TokenKind.values()) {
            if(kind.openToken().length() == 1) {
                if(this.tokenizer().ttype == kind.openChar()) return kind;
                continue;
            }
            if(kind.openToken().equals(word)) return kind;
        }
        return TokenKind.UNDEFINED;
    }

    /**
     * Adds the {@link ParseScope scope} to the current scope and makes it the current one.
     */
    protected boolean applyScope(@NotNull ParseScope scope) {
        this.currentScope().addChild(scope);
        return setScope(scope);
    }

    protected boolean applyCurrentScope() {
        return setScope((ParseScope) currentScope().parent());
    }

    public @NotNull static ParseValue applyFunction(@Nullable ParseValue value, EvalTarget srcEvent) {
        if(value == null) return new TextValue("");
        if(srcEvent == null || value.isList()) return value;
        FunctionCall fcall = value.asFunction();
        if(fcall == null || fcall.isEmpty()) return value;
        String fname = fcall.text();
        List<ParseValue> fargs = fcall.values();
        PathMode pmode = PathMode.parse(fname);
        if(pmode == null) {
            AppLog.LOG.error(String.format(STRINGS[32], fname));
            return value;
        }
        switch(pmode) {
            case PROP:
                value = eventValue(srcEvent, fargs);
                break;
            case PROP_ANCESTOR:
                value = fieldValue(srcEvent, false, fargs);
                break;
            case PROP_ANCESTOR_IF_UNSET:
                value = fieldValue(srcEvent, true, fargs);
                break;
            case PATH:
                value = pathValue(srcEvent, fargs);
                break;
            case NAME:
                value = nameOrNull(srcEvent, fargs);
                break;
            default:
                AppLog.LOG.error(String.format(STRINGS[19], value));
        }
        return value;
    }

    private static ParseValue nameOrNull(EvalTarget srcEvent, List<ParseValue> fargs) {
        if (fargs.isEmpty())
            return eventToValue(srcEvent, FieldName.NAME);
        return null;
    }

    protected static @NotNull ParseValue eventValue(EvalTarget srcEvent, List<ParseValue> fargs) {
        if(srcEvent == null) {
            AppLog.LOG.error(String.format(STRINGS[44], fargs));
            return new TextValue("");
        } else if(fargs.size() < 1) {
            AppLog.LOG.error(String.format(STRINGS[36], fargs));
            return new TextValue("");
        }
        String name = fargs.get(0).text();
        EventKind kind = EventRegistry.instance().find(name, srcEvent);
        if (kind == null) {
            return new TextValue("");
        }
        return eventToValue(srcEvent, kind);
    }

    private static ParseValue eventToValue(EvalTarget srcEvent, EventKind kind) {
        String value;
        if (kind == null) {
            AppLog.LOG.error(String.format(STRINGS[51], kind, srcEvent.get(FieldName.NAME)));
            return null;
        }
        Object ekv = srcEvent.get(kind);
        if (ekv == null) {
            value = STRINGS[9];
        } else if(ekv instanceof String){
            value = (String) ekv;
        } else {
            value = ekv.toString();
        }
        return new TextValue(value);
    }

    private @NotNull
    static ParseValue pathValue(EvalTarget srcEvent, List<ParseValue> fargs) {
        ParseValue value;
        if(Checks.isEmpty(fargs)) {
            return new ListValue('/', new String[0]);
        }
        Object argValue;
        Action2 action;
        if (fargs.isEmpty() || STRINGS[29].equals(fargs.get(0).text())) {
            action = Action2.PATH_NAME;
        } else if (STRINGS[28].equals(fargs.get(0).text())) {
            action = Action2.PATH_TYPE;
        } else {
            return new ListValue('/', new String[0]);
        }
        argValue = srcEvent.get(action);
        List<String> pathElements = null;
        if (argValue instanceof Path) {
            pathElements = new ArrayList<>();
            Iterator<Path> pathIter = ((Path) argValue).iterator();
            while(pathIter.hasNext()) {
                pathElements.add(pathIter.next().toString());
            }
            value = new ListValue('/', pathElements);
        } else if(argValue instanceof List){
            try {
                pathElements = (List) argValue;
            } catch(Exception err) {
                AppLog.LOG.error(AppLog.describe(err));
            }
            value = new ListValue('/', pathElements);
        } else {
            AppLog.LOG.debug(STRINGS[4] + argValue);
            value = new ListValue('/', pathElements);
        }
        return value;
    }

    private static ParseValue fieldValue(EvalTarget srcEvent, boolean stopAtFirst, List<ParseValue> fargs) {
        TextValue value = new TextValue("");
        if(!(srcEvent instanceof NodeData3) || fargs.size() < 3) return value;
            int offset = 0;
            EventKind kEvt = EventRegistry.instance().find(fargs.get(offset++).text(), srcEvent);
            if(kEvt == null) return value;
            String str;
            if(stopAtFirst) {
                str = srcEvent.getString(kEvt);
                if (!Checks.isBlank(str))  {
                    value.setText(str);
                    return value;
                }
            }
            str = fargs.get(offset++).text();
            EventKind kMatch = EventRegistry.instance().find(str, srcEvent);
            if(kMatch == null) return value;
            List<String> keys = new ArrayList<>(fargs.size() - 1);
            while((offset<fargs.size())) keys.add(fargs.get(offset++).text());
            NodeData3 cur = (NodeData3) srcEvent;
            while(cur != null) {
                if(keys.contains(cur.getString(kMatch))) {
                    value.setText(cur.getString(kEvt));
                    break;
                }
                cur = (NodeData3) cur.parent();
            }
        return value;
    }

    protected ParseResult parseCondition(ParseFrame cur) throws IOException {
        LogicOp lastLOp;
        Deque<Condition2> conditions =new ArrayDeque<>();
        Condition2 condition;
        ParseResult result;
        Deque<ParseValue> values = new ArrayDeque<>();
        if(pendingKind == TokenKind.UNDEFINED) {
            lastLOp = LogicOp.parse(tokenizer().sval);
        } else if(pendingKind == TokenKind.CONDITION) {
            takePendingKind();
            lastLOp = LogicOp.ELSE;
        } else {
            AppLog.LOG.error(STRINGS[25] + pendingKind);
            return ParseResult.FAILED;
        }
        condition = new Condition2(this.currentScope(), null, lastLOp);
        conditions.addLast(condition);

        applyScope(condition);
        result = parseList(cur, () -> {
            try {
                LogicOp lop;
                ParseResult result2 = ParseResult.UNHANDLED;
                if(!pendingValues.isEmpty()) {
                    values.addLast(pendingValues.pollLast());
                    result2 = ParseResult.SUCCESS;
                } else {
                    String word = tokenizer().sval;
                    CompareOp cOp = CompareOp.parse(word);
                    if(cOp != CompareOp.UNDEFINED) {
                        result2 = applyCompare(cOp, conditions.getLast(), values, false, cur);
                    } else if((lop = LogicOp.parse(word))==LogicOp.OR||(lop==LogicOp.AND)) {
                        conditions.addLast(new Condition2(this.currentScope(), null, lop));
                        result2 = ParseResult.SUCCESS;
                    }
                }
                if(result2 == ParseResult.FAILED) return result2;
                return result2;
            } catch(IOException err) {
                AppLog.LOG.error(AppLog.describe(err));
                return ParseResult.FAILED;
            }
        });
        if(result != ParseResult.FAILED) {
            applyCurrentScope();
            ParseResult result2 = runConditions(conditions);
            if(result2 != ParseResult.SUCCESS) return result2;
        }
        return result;
    }

    private ParseResult runConditions(Deque<Condition2> conditions) {
        if(this.debugLevel > 1 && conditions.size() > 1) AppLog.LOG.debug(String.format(STRINGS[41], this.lineNumber(), conditions.size()));
        if(conditions.isEmpty()) return ParseResult.FAILED;
        Condition2 cx1 = conditions.pollFirst();
        final ParseScope cScope = (ParseScope) cx1.parent();
        while(true) {
            if(conditions.isEmpty()) return ParseResult.SUCCESS;
            Condition2 cx2 = conditions.pollFirst();
            final Predicate<EvalTarget> pred1 = cx1.filter();
            final Predicate<EvalTarget> pred2 = cx2.filter();
            switch(cx2.logicOp) {
                case OR: cx1.setFilter((evt) -> (pred1.test(evt) || pred2.test(evt))); break;
                case AND: cx1.setFilter((evt) -> (pred1.test(evt) && pred2.test(evt))); break;
                default:
                    reportError(new ParseError(STRINGS[33]+ cx2.logicOp, this.lineNumber()));
                    return ParseResult.FAILED;
            }
            cScope.attach(cx2);
        }
    }

    private ParseResult applyCompare(final CompareOp cOp, Condition2 cx, Deque<ParseValue> values, boolean readStrict, ParseFrame cur) throws IOException {
        ParseResult result = ParseResult.UNHANDLED;
        switch(cOp) {
            case CONTAINS:
                result = parseContains(cx, readStrict, values, cur);
                break;
            case EQUALS:
                result = parseEquals(cx, readStrict, values, cur);
                break;
            case IN:
                result = parseIn(cx, readStrict, values, cur);
                break;
            case NOT:
                result = parseCompare(cx, values, cur);
                break;
            case UNDEFINED:
                break;
            default:
                AppLog.LOG.error(STRINGS[6] + cOp);
        }
        return result;
    }

    private ParseResult parseEquals(Condition2 cx, boolean readStrict, Deque<ParseValue> values, ParseFrame cur) throws IOException {
        Comparison comparison = new Comparison(CompareOp.EQUALS, readStrict);
        ParseResult result = readComparison(comparison, values, cur);
        if(result == ParseResult.FAILED) return result;
        if(!comparison.isComplete()) { // as addMatcher does for contains and in
            reportError(new ParseError(String.format(STRINGS[58], comparison), this.lineNumber()));
            return ParseResult.FAILED;
        }
        final int lNumber = this.lineNumber();
        cx.setFilter((EvalTarget data) -> checkEquals(comparison, readStrict, lNumber, data));
        return ParseResult.SUCCESS;
    }

    private boolean checkEquals(Comparison comparison, boolean readStrict, int lNumber, EvalTarget data) {
        Comparison resolved = Comparison.resolve(comparison, data);
        Boolean result;
        if(!resolved.left.isPath() && !resolved.right.isPath()) {
            result = Checks.valuesEqual(resolved.left, resolved.right);
        } else if(resolved.left.isPath() && resolved.right.isPath()) {
            AppLog.LOG.error(String.format(STRINGS[1], resolved.left, resolved.right));
            return false;
        } else {
            // Keep the path on the right-hand side
            if(resolved.left.isPath()) resolved.swap();
            result = matchWholePath(resolved.left.strings(), resolved.right.strings());
        }
        if(readStrict) result = !result;
        if(this.debugLevel > 2) resolved.logResult(result, lNumber);
        return result;
    }

    private ParseResult parseCompare(Condition2 cx, Deque<ParseValue> values, ParseFrame cur) throws IOException {
        String word = readWord();
        if(word == null) {
            reportError(new ParseError(STRINGS[10], this.lineNumber()));
            return ParseResult.FAILED;
        }
        return applyCompare(CompareOp.parse(word), cx, values, true, cur);
    }

    private ParseResult parseIn(Condition2 cx, boolean readStrict, Deque<ParseValue> values, ParseFrame cur)
            throws IOException {
        ParseResult result;
        Comparison comparison = new Comparison(CompareOp.IN, readStrict);
        result = readComparison(comparison, values, cur);
        if(result != ParseResult.SUCCESS) return result;
        comparison.swap();
        comparison.op = CompareOp.CONTAINS;
        return addMatcher(cx, readStrict, comparison);
    }

    private ParseResult parseContains(Condition2 cx, boolean readStrict, Deque<ParseValue> values, ParseFrame cur) throws IOException {
        Comparison comparison = new Comparison(CompareOp.CONTAINS, readStrict);
        readComparison(comparison, values, cur);
        return addMatcher(cx, readStrict, comparison);
    }

    public ParseResult addMatcher(@NotNull Condition2 cx, boolean readStrict, @NotNull  Comparison comparison) {
        if(!comparison.isComplete()) {
            reportError(new ParseError(String.format(STRINGS[58], comparison), this.lineNumber()));
            return ParseResult.FAILED;
        }
        final int lNumber = this.lineNumber();
        cx.setFilter((EvalTarget data) -> {
            try {
                return matches(data, readStrict, comparison, lNumber);
            } catch(Exception err) {
                AppLog.LOG.error(AppLog.describe(err));
                return false;
            }
        });
        return ParseResult.SUCCESS;
    }

    public boolean matches(EvalTarget data, boolean readStrict, Comparison comparison, int lNumber) {
        comparison = Comparison.resolve(comparison, data);
        boolean result;
        if(comparison.left.isList()) {
            result = checkMatch(comparison, lNumber);
        } else if(!comparison.left.isText()) {
            AppLog.LOG.error(String.format(STRINGS[0], comparison, lNumber));
            return false;
        } else if(comparison.right.isList()) {
            AppLog.LOG.error(String.format(STRINGS[31], comparison, lNumber));
            return false;
        } else {
            ParseValue sval = comparison.left;
            ParseValue cval = comparison.right;
            result = sval.text().contains(cval.text());
        }
        if(readStrict) result = !result;
        if(this.debugLevel > 2) comparison.logResult(result, lNumber);
        return result;
    }

    public boolean checkMatch(Comparison comparison, int lNumber) {
        if(comparison.left.isPath()) {
            AppLog.LOG.error(String.format(STRINGS[50], comparison.left, lNumber));
            return false;
        } else if(comparison.right.isText()) {
            return comparison.left.values().contains(comparison.right);
        } else if(comparison.right.isList()) {
            if(comparison.right.isPath()) return matchPath(comparison.left.strings(), comparison.right.strings());
            return Collections.indexOfSubList(comparison.left.values(), comparison.right.values()) != -1;
        }
        AppLog.LOG.error(String.format(STRINGS[60], comparison, lNumber));
        return false;
    }

    public static boolean matchPath(List<String> source, List<String> check) {
        return matchPathElements(source, check, true, 0);
    }

    public static boolean matchWholePath(List<String> source, List<String> check) {
        return matchPathElements(source, check, false, source.size());
    }

    /**
     * Matches the source elements against the check elements. While {@code dw} is set, source elements
     * that do not match are skipped; an empty check element sets it.
     */
    public static boolean matchPathElements(List<String> source, List<String> check, boolean dw, int minSource) {
        int offset = 0;
        int srcOffset = 0;
        while(true) {
            if(offset < check.size()) {
                String el = check.get(offset);
                if("".equals(el)) {
                    dw = true;
                    offset++;
                } else if("".equals(el)) {
                    offset++;
                    srcOffset++;
                    if(srcOffset > source.size()) return false;
                    continue;
                }
                if(srcOffset >= source.size()) break;
                String s = source.get(srcOffset);
                if(!Objects.equals(el, s)) {
                    if(!dw) return false;
                } else
                    dw = false;
                if(!dw) offset++;
                srcOffset++;
            } else
                break;
        }
        if(!dw && srcOffset < minSource) return false;
        if(offset != check.size()) return false;
        return true;
    }

    /**
     * Reads the right-hand value of a comparison whose left-hand value is the last collected value.
     */
    public ParseResult readComparison(
            @NotNull Comparison comparison,
            Deque<ParseValue> values,
            ParseFrame cur
            ) throws IOException {
        ParseValue rvalue = values.pollLast();
        if(rvalue == null) {
            reportError(new ParseError(STRINGS[35] + this.values.peekLast(), this.lineNumber()));
            return ParseResult.FAILED;
        }
        comparison.left = rvalue;
        if(!pendingValues.isEmpty())
            AppLog.LOG.debug(STRINGS[42] + pendingValues);
        ParseResult result;
        nextToken();
        result = parseItem(cur);
        if(result == ParseResult.SUCCESS && !pendingValues.isEmpty()) {
            comparison.right = pendingValues.pollLast();
            if(!pendingValues.isEmpty())
                AppLog.LOG.debug(STRINGS[42] + pendingValues);
        } else {
            return result;
        }
        AppLog.LOG.debug(String.format(STRINGS[65], this.lineNumber(), comparison.leftLabel(), comparison.op.symbol(), comparison.rightLabel()));
        return ParseResult.SUCCESS;
    }

    /**
     * Parses a list of items without extra handling per item.
     */
    private ParseResult parseDefault(ParseFrame cur) throws IOException {
        return parseList(cur, () -> {
            return ParseResult.UNHANDLED;
        });
    }

    private ParseResult parseAssignment(ParseFrame cur) throws IOException {
        ParseResult result;
        String name = readWord();
        if(name == null) {
            reportError(new ParseError(STRINGS[16] + TokenKind.INSTANTIATE.name() + STRINGS[61] + TokenKind.INSTANTIATE.openToken(), this.lineNumber()));
            return ParseResult.FAILED;
        }
        AttributeKind arsKind = Checks.enumValue(AttributeKind.class, name.toUpperCase(), AttributeKind.UNDEFINED);
        switch(arsKind) {
            case ATTRIBUTE:
            case ATTRIBUT:
                result = parseAssignList('=');
                break;
            default:
                reportError(new ParseError(STRINGS[46] + name, this.lineNumber()));
                result = ParseResult.FAILED;
        }
        return result;
    }

    private ParseResult parseAssignList(char separator) throws IOException {
        String tag = readWord();
        RuleEntry entry = new RuleEntry(tag);
        while(true) {
            String key = readWord();
            if(isNewline()) {
                continue;
            } else if(isEof()) {
                reportError(new ParseError(STRINGS[38], this.lineNumber()));
                return ParseResult.FAILED;
            }
            if(STRINGS[23].equals(key)) break;
            ListValue valueTokens = parseValueList(separator);
            boolean fail = valueTokens.size() > 1;
            ParseValue vSubject = null;
            AttributeKind arsKind = null;
            if(fail) {
                arsKind = Checks.enumValue(AttributeKind.class, valueTokens.get(0).text().toUpperCase(), AttributeKind.UNDEFINED);
            } else {
                arsKind = AttributeKind.UNDEFINED;
            }
            if((!fail)||(arsKind == AttributeKind.UNDEFINED)) {
                if(hasErrors()) {}
                else {
                    reportError(new ParseError(String.format(STRINGS[15], valueTokens), this.lineNumber()));
                }
                return ParseResult.FAILED;
            } else {
                vSubject = valueTokens.get(1);
                List<String> values;
                if(vSubject.isScalar()) {
                    values = new ArrayList<>(1);
                    values.add(vSubject.text());
                } else {
                    values = vSubject.strings();
                }
                arsKind.apply(entry, values);
            }
        }
        entries.add(entry);
        return ParseResult.SUCCESS;
    }

    @NotNull
    private ListValue parseValueList(@NotNull  char separator) throws IOException {
        ListValue items =  new ListValue();
        String word = tokenizer().sval;
        if(word == null) {
            reportError(new ParseError(STRINGS[62], this.lineNumber()));
            return items;
        }
        items.add(new TextValue(word));
        nextToken();
        if(tokenizer().ttype != separator) {
            reportError(new ParseError(STRINGS[59] + tokenizer().sval, this.lineNumber()));
            return items;
        }
        word = readWord();
        do {
            if(tokenizer().ttype == TokenKind.ARRAY.openChar()) {
                parseKind(TokenKind.ARRAY);
                items.add(this.pendingValues.pollLast());
                if(!this.pendingValues.isEmpty())
                    AppLog.LOG.debug(STRINGS[42] + pendingValues);
                break;
            }
            if(word != null) items.add(new TextValue(word));
            else {
                reportError(new ParseError(STRINGS[56], this.lineNumber()));
                return items;
            }
            break;
        } while(true);
        if(this.debugLevel > 2) AppLog.LOG.debug(String.format(STRINGS[43], this.lineNumber(), items.get(0), separator, items));
        return items;
    }

    private ParseResult parseGroup(ParseFrame cur, TokenKind kind)
            throws IOException {
        ParseResult result;
        if(tokenizer().ttype != kind.openChar()) {
            reportError(new ParseError(STRINGS[37], this.lineNumber()));
            return ParseResult.FAILED;
        }
        ListValue items = new ListValue();
        items.add(new TextValue(""));
        result = parseList(cur, () -> {
            String word = tokenizer().sval;
            if(!pendingValues.isEmpty()) {
                items.set(items.size()-1, pendingValues.pollLast());
                return ParseResult.SUCCESS;
            }
            if(word != null) {
                ParseValue value = items.last();
                if((value != null) && (!value.isEmpty())) {
                    reportError(new ParseError(String.format(STRINGS[63], items.separator(), value, word), this.lineNumber()));
                    return ParseResult.FAILED;
                } else
                    items.set(items.size()-1, new TextValue(word));
                return ParseResult.SUCCESS;
            }
            if(tokenizer().ttype == ',' || tokenizer().ttype == '/') {
                if(items.last() == null) items.set(items.size()-1, new TextValue(""));
                items.add(new TextValue(""));
                items.setSeparator((char) tokenizer().ttype);
            }
            return ParseResult.SUCCESS;
        });
        if(items.get(0).isEmpty()) items.remove(0);
        if(result == ParseResult.SUCCESS) {
            if(!pendingValues.isEmpty()) {
                AppLog.LOG.debug(STRINGS[18] + pendingValues);
                items.add(ListValue.wrap(pendingValues.pollLast()));
            }
            pendingValues.addLast(items);
            if(debugLevel > 2) AppLog.LOG.debug(String.format(STRINGS[3], this.lineNumber(), items.toString()));
        }
        return result;
    }

    private ParseResult parseWordItem(ParseFrame cur) throws IOException {
        ParseResult presult;
        String word = tokenizer().sval;
        if(word == null) return ParseResult.UNHANDLED;
        presult = parseDirectiveWord(word, cur);
        if(presult != ParseResult.UNHANDLED)  return presult;
        presult = lookupVariable(word, cur);
        if(presult != ParseResult.UNHANDLED)  return presult;
        presult = parseFunction(word, cur);
        if(presult != ParseResult.UNHANDLED)  return presult;
        return presult;
    }

    private ParseResult parseDirectiveWord(String word, ParseFrame cur) throws IOException {
        ParseResult presult;
        DirectiveKind dKind = DirectiveKind.parse(word);
        if(dKind == DirectiveKind.UNDEFINED) return ParseResult.UNHANDLED;
        presult = parseDirective(dKind);
        return presult;
    }

    private ParseResult parseFunction(String value, ParseFrame cur) throws IOException {
        FunctionSpec kind = FunctionCall.lookup(value);
        if(kind == null) return ParseResult.UNHANDLED;
        FunctionCall fcall = new FunctionCall(kind);
        ParseResult result = parseTokenKind();
        if(result == ParseResult.FAILED) return result;
        if(kind.argumentCount() > 0) {
            List<ParseValue> args = null;
            if((result!=ParseResult.SUCCESS)||(pendingValues.isEmpty())) result = ParseResult.FAILED;
            else {
                args = pendingValues.pollLast().values();
                if(kind.argumentCount() > args.size()) result = ParseResult.FAILED;
                fcall.setArguments(args);
            }
            if(result != ParseResult.SUCCESS) {
                reportError(new ParseError(String.format(STRINGS[39], kind.argumentCount(), fcall), this.lineNumber()));
                return ParseResult.FAILED;
            }
        }
        if(debugLevel > 1) AppLog.LOG.debug(String.format(STRINGS[24], fcall));
        if(kind instanceof FunctionValue) return applyEvent(fcall);
        if(kind instanceof PathMode) return pushFunction(fcall);
        return ParseResult.UNHANDLED;
    }

    private ParseResult applyEvent(FunctionCall fv) {
        ParseScope evt = EventType2.create(currentScope(), fv);
        this.currentScope().addChild(evt);
        return ParseResult.SUCCESS;
    }

    private ParseResult pushFunction(FunctionCall fcall) {
        pendingValues.addLast(fcall);
        return ParseResult.SUCCESS;
    }

    public ParseResult parseTokenKind() throws IOException {
        ParseResult result = parseTokenKind(nextToken());
        if(result == ParseResult.UNHANDLED){
            tokenizer().pushBack();
        }
        return result;
    }

    public TokenKind kindFor(int ttype) {
        TokenKind tkind;
        if(ttype == TokenKind.ARRAY.openChar()) tkind = TokenKind.ARRAY;
        else if(ttype == TokenKind.PARENTHESIS.openChar()) tkind = TokenKind.PARENTHESIS;
        else tkind = TokenKind.UNDEFINED;
        return tkind;
    }

    public ParseResult parseTokenKind(int ttype) throws IOException {
        TokenKind tkind = kindFor(ttype);
        if(tkind == TokenKind.UNDEFINED) return ParseResult.UNHANDLED;
        else
            return parseKind(tkind);
    }

    private ParseResult lookupVariable(String word, ParseFrame cur) {
        ParseValue value = variables().get(word);
        if(value == null) return ParseResult.UNHANDLED;
        pendingValues.addLast(value);
            if(this.debugLevel > 2) AppLog.LOG.debug(String.format(STRINGS[47], this.lineNumber(), word, value));
        return ParseResult.SUCCESS;
    }

    private ParseResult parseDirective(DirectiveKind dKind) throws IOException {
        ParseResult result = null;
        switch(dKind) {
            case VERSION:
                result = parseVersion();
                break;
            case ALIAS:
                result = parseAlias();
                break;
            case IMPORT:
                result = parseImport();
                break;
            default:
                reportError(new ParseError(STRINGS[26] + dKind.keyword(), this.lineNumber()));
                result= ParseResult.FAILED;
                break;
        }
        return result;
    }

    private ParseResult parseAlias() throws IOException {
        String aliasName = readWord();
        if(aliasName == null) {
            reportError(new ParseError(STRINGS[7], this.lineNumber()));
            return ParseResult.FAILED;
        }
        DirectiveKind dKind = DirectiveKind.parse(aliasName);
        if(dKind != DirectiveKind.UNDEFINED) {
            reportError(new ParseError(String.format(STRINGS[48], aliasName), this.lineNumber()));
            return ParseResult.FAILED;
        }
        ParseResult result = parseTokenKind();
        if(result == ParseResult.FAILED) return ParseResult.FAILED;
        ParseValue lvalue = null;
        if(result == ParseResult.UNHANDLED) {
            lvalue = readValue();
            if(lvalue.isEmpty()) {
                reportError(new ParseError(String.format(STRINGS[17], aliasName), this.lineNumber()));
                return ParseResult.FAILED;
            }
        } else {
            lvalue = pendingValues.pollLast();
            if(!pendingValues.isEmpty())
                AppLog.LOG.debug(STRINGS[2] + pendingValues);
        }
        lvalue = applyFunction(lvalue, null);
        ParseValue oldValue = this.variables().put(aliasName, lvalue);
        if(oldValue != null) {
            AppLog.LOG.warn(String.format(STRINGS[30], this.lineNumber(), aliasName, lvalue, oldValue));
        } else if(this.debugLevel > 0)
            AppLog.LOG.debug(String.format(STRINGS[21], this.lineNumber(), aliasName, lvalue));
        return ParseResult.SUCCESS;
    }

    public ParseValue readValue() throws IOException {
        List<String> items = NumberParser.readWords(tokenizer());
        ParseValue lvalue;
        if(items.size() == 1)  lvalue = new TextValue(items.get(0));
        else
            lvalue =  new ListValue(' ', items);
        return lvalue;
    }

    private ParseResult parseImport() {
        try {
            String content = readWord();
            if(Checks.isBlank(content)) {
                reportError(new ParseError(STRINGS[8], this.lineNumber()));
                return ParseResult.FAILED;
            }
            Path path = Paths.get(content);
            if (!path.toFile().exists()) {
                path = context.sourceFile().toPath().resolveSibling(path);
                if (!path.toFile().exists()) {
                    reportError(new ParseError(STRINGS[49]+path, this.lineNumber()));
                    return ParseResult.FAILED;
                }
            }
            AppLog.LOG.info(String.format(STRINGS[45],this.lineNumber(), path));
            readBlock(new BufferedReader(new InputStreamReader(new FileInputStream(path.toFile()), ModalGuard.CHARSET)));
        } catch(IOException err) {
            AppLog.LOG.error(AppLog.describe(err));
            return ParseResult.FAILED;
        }
        return ParseResult.SUCCESS;
    }

    private ParseResult parseVersion() throws IOException {
        String label = readWord();
        if(label == null) {
            reportError(new ParseError(STRINGS[55], this.lineNumber()));
            return ParseResult.FAILED;
        } else
            this.name = label;
        return ParseResult.SUCCESS;
    }

    private ParseResult finish() {
        if(!this.context.isComplete()) {
            AppLog.LOG.error(STRINGS[54]);
            return ParseResult.FAILED;
        } else
            return ParseResult.SUCCESS;
    }

}
